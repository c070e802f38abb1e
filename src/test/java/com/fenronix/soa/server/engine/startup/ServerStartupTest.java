/*
 * Runs the real entry point on a background thread. Through a startup listener, it checks that the
 * splash is up when Tomcat starts, hides soon after, and that the chosen port then answers HTTP.
 */
package com.fenronix.soa.server.engine.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.Test;

import com.fenronix.soa.server.engine.startup.console.StartImagePanel;

public class ServerStartupTest
{
	@Test
	public void mainShowsSplashStartsTomcatAndHidesSplash() throws Exception
	{
		final Window frame = SwingUtilities.getWindowAncestor(StartImagePanel.getStartPanel());
		// A one-element array lets the anonymous listener record a value that the test thread
		// reads.
		final boolean[] showing = new boolean[1];
		final CountDownLatch started = new CountDownLatch(1);
		ServerEventListener first = new ServerEventListener(){
			public void onStartupEvent(StartEvent e){
				showing[0] = frame.isShowing();
				started.countDown();
			}
		};
		ServerEventGenerater.addStartupListener(first);
		// Opening and closing a socket on port 0 finds a free port to pass to main.
		ServerSocket s = new ServerSocket(0);
		final int port = s.getLocalPort();
		s.close();
		Thread server = new Thread(new Runnable(){
			public void run(){
				try{
					ServerStartup.main(new String[]{ String.valueOf(port) });
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		});
		// main blocks in await, so a daemon thread keeps it from holding the JVM open.
		server.setDaemon(true);
		server.start();
		try{
			assertTrue(started.await(60, TimeUnit.SECONDS));
			assertTrue(showing[0]);
			// Polls up to 50 times at 100 ms, about 5 seconds, for the splash to hide.
			for ( int i=0; i < 50 && frame.isShowing(); i++ ){
				Thread.sleep(100);
			}
			assertFalse(frame.isShowing());
			HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + port + "/").openConnection();
			// main adds no web application, so a live connector answers the root path with 404.
			assertEquals(404, c.getResponseCode());
		}
		finally{
			ServerEventGenerater.removeStartupListener(first);
		}
	}
}
