/*
 * Checks the splash singleton: the same panel on every call, a frame titled SOA Server while
 * started, a label with text and icon, and the frame hidden after stop.
 */
package com.fenronix.soa.server.engine.startup.console;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class StartImagePanelTest
{
	@Test
	public void splashShowsTitleAndProgressLabelUntilStopped() throws Exception
	{
		StartImagePanel panel = StartImagePanel.getStartPanel();
		assertSame(panel, StartImagePanel.getStartPanel());
		JFrame frame = (JFrame) SwingUtilities.getWindowAncestor(panel);
		panel.start();
		try{
			assertTrue(frame.isShowing());
			assertEquals("SOA Server", frame.getTitle());
			// The label may be added after start returns, so this waits up to about 5 seconds for
			// it.
			for ( int i=0; i < 50 && panel.getComponentCount() == 0; i++ ){
				Thread.sleep(100);
			}
			JLabel label = (JLabel) panel.getComponent(0);
			assertEquals("Starting SOA Server...", label.getText());
			assertNotNull(label.getIcon());
		}
		finally{
			// Stopping in finally hides the frame even when an assertion fails.
			panel.stop();
		}
		assertFalse(frame.isShowing());
	}
}
