package valdedex.commands.commands.lantavan21;

/**
 * Event does not override equals or hashCode, so the HashMaps in State match events by object
 * identity, not by name.
 */
public class Event {
	
	/*
	Event class definition
	contains a name and observability
	*/
	
	String name;
	protected boolean observable;
	
	//constructor with no observability, assumes is observable
	public Event(String event_name){
		
		// With no observability given, the event counts as observable.
		observable = true;
		name = event_name;
	}
	
	//constructor with observability
	public Event(String event_name, boolean is_obsv){
		
		name = event_name;
		observable = is_obsv;
	}
	
	//accessor methods for name of event
	public String get_name(){
		return this.name;
	}
	public void set_name( String event_name){
		this.name = event_name;
	}
	
	
	//accessor methods for whether an event is observable
	public boolean is_observable(){
	
		return this.observable;
	}
	public void set_observable(boolean observe){
		
		this.observable = observe;
	}	
}
