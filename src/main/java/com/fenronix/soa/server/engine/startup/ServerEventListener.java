package com.fenronix.soa.server.engine.startup;

/**
 * This is the abstract listener for tomcat events and this class is suppored to be
 * abstract further for the subclass.
 * 
 */

public interface ServerEventListener 
{
	/**
	 * Called once per after_start event; the event source is the generater that fired it.
	 */
	public void onStartupEvent(StartEvent e);
}
