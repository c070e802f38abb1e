package com.fenronix.soa.server.engine.startup;

import org.apache.catalina.startup.Tomcat;

import com.fenronix.soa.server.engine.startup.console.StartImagePanel;

/**
 * Starts the server: shows the splash, starts an embedded Tomcat on the port given
 * as the first argument (8080 when none) and hides the splash once Tomcat is up.
 */

public class ServerStartup
{
	public static void main(String[] args) throws Exception
	{
		final StartImagePanel panel = StartImagePanel.getStartPanel();
		// Registered before the splash and Tomcat start, so the hook that hides the splash is in
		// place before any start event can fire.
		ServerEventGenerater.addStartupListener(new ServerEventListener(){
			public void onStartupEvent(StartEvent e){
				panel.stop();
			}
		});
		panel.start();

		Tomcat tomcat = new Tomcat();
		tomcat.setPort(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		// Makes Tomcat create its default connector on the chosen port.
		tomcat.getConnector();
		tomcat.getHost();
		tomcat.getServer().addLifecycleListener(new ServerEventGenerater());
		tomcat.start();
		// Blocks main until the server is shut down.
		tomcat.getServer().await();
	}
}
