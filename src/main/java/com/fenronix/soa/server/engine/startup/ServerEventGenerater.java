package com.fenronix.soa.server.engine.startup;

import java.util.Vector;

import org.apache.catalina.LifecycleEvent;
import org.apache.catalina.LifecycleListener;

/**
 * This class is the life cycle listener to respond for Tomcat events.
 * One event generated and fired by instance of this class is the event 
 * of the complete of tomcat start up.  
 * 
 */

public class ServerEventGenerater implements LifecycleListener
{
	/**
	 * Shared by every instance, so a listener added once hears the start of any server this
	 * generater is attached to.
	 */
	private static Vector<ServerEventListener> listeners = new Vector<ServerEventListener>();
	
	public void lifecycleEvent(LifecycleEvent e) {
				
		if(e.getType().equalsIgnoreCase("before_start")){
			
		}
		// Only the completed start is relayed; the event type is matched ignoring case.
		if(e.getType().equalsIgnoreCase("after_start")){
			fireStartupEvent(new StartEvent(this));
		}
		
	}
	
	public static void addStartupListener(ServerEventListener l){
		listeners.addElement(l);
	}
	
	public static void removeStartupListener(ServerEventListener l){
		listeners.remove(l);
	}
	
	/**
	 * Listeners run in list order on the thread that fired the lifecycle event, and an exception
	 * from one stops the rest.
	 */
	private void fireStartupEvent(StartEvent e){
		for(int i=0; i < listeners.size(); i++){
			listeners.elementAt(i).onStartupEvent(e);
		}
	}
	

}
