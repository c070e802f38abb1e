package com.fenronix.soa.server.engine.startup;

import java.util.EventObject;

/**
 * This event is about Tomcat startup. For the moment, this class only records the event. 
 * Further you can use it to encapsulate the information of the startup. 
 * 
 */

public class StartEvent extends EventObject
{
	/**
	 * The source is the object reported by getSource(); passing null throws
	 * IllegalArgumentException.
	 */
	public StartEvent(Object o){
		super(o);
	}

}
