/*
 * Checks that the lifecycle listener passes Tomcat's server start on to registered startup
 * listeners. One test starts a real embedded Tomcat, and the other feeds it hand-made lifecycle
 * events to see which types get through.
 */
package com.fenronix.soa.server.engine.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.List;
import java.util.Vector;

import org.apache.catalina.LifecycleEvent;
import org.apache.catalina.core.StandardServer;
import org.apache.catalina.startup.Tomcat;
import org.junit.Test;

public class ServerEventGeneraterTest
{
	static class Recorder implements ServerEventListener
	{
		List<StartEvent> heard = new Vector<StartEvent>();
		public void onStartupEvent(StartEvent e){
			heard.add(e);
		}
	}

	@Test
	public void listenersHearTheStartOfTomcatUntilRemoved() throws Exception
	{
		Recorder kept = new Recorder(), removed = new Recorder();
		ServerEventGenerater generater = new ServerEventGenerater();
		ServerEventGenerater.addStartupListener(kept);
		ServerEventGenerater.addStartupListener(removed);
		// Adding and then removing a listener shows that removal stops delivery, so only kept
		// should hear the start.
		ServerEventGenerater.removeStartupListener(removed);
		Tomcat tomcat = new Tomcat();
		// Port 0 lets the system pick a free port.
		tomcat.setPort(0);
		tomcat.getServer().addLifecycleListener(generater);
		try{
			tomcat.start();
			assertEquals(1, kept.heard.size());
			// The event's source is expected to be the generater itself, not the Tomcat server.
			assertSame(generater, kept.heard.get(0).getSource());
			assertEquals(0, removed.heard.size());
		}
		finally{
			// Registration goes through static methods, so the listener is removed here to keep it
			// from hearing later tests.
			ServerEventGenerater.removeStartupListener(kept);
			tomcat.stop();
			tomcat.destroy();
		}
	}

	@Test
	public void onlyAfterStartFiresInAnyCase()
	{
		Recorder r = new Recorder();
		ServerEventGenerater generater = new ServerEventGenerater();
		StandardServer server = new StandardServer();
		ServerEventGenerater.addStartupListener(r);
		try{
			generater.lifecycleEvent(new LifecycleEvent(server, "before_start", null));
			generater.lifecycleEvent(new LifecycleEvent(server, "after_stop", null));
			assertEquals(0, r.heard.size());
			// Only after_start counts, and case is ignored: before_start and after_stop leave the
			// count at 0, and AFTER_START raises it to 1.
			generater.lifecycleEvent(new LifecycleEvent(server, "AFTER_START", null));
			assertEquals(1, r.heard.size());
		}
		finally{
			ServerEventGenerater.removeStartupListener(r);
		}
	}
}
