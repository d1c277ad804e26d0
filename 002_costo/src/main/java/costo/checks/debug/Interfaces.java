package costo.checks.debug;

import costo.Loader;
import costo.graph.Component;
import costo.graph.ComponentInterface;
import costo.graph.Service;
import costo.graph.ServiceInterface;

import java.util.ArrayList;
import java.util.Iterator;



/**
 * Debug driver that checks each service's interface against its component's interface.
 */
public class Interfaces {


	public static void main(String args[]) throws Exception {

		try
		{    
			String[] nothing = null;
			// The typed null selects the String[] overload, so everything comes from
			// Costolib.userprefs.
			Component myComponent = Loader.loadComponent(nothing);
			// component basic loading ; the component is in myComponent

			for (Iterator iterator = myComponent.getServices().iterator(); iterator.hasNext();) { // for each main service provided

				Service currentService = (Service) iterator.next();

				ServiceInterface declaredinterf = currentService.getInterface();
				System.out.println(" Checking Interface of Service " + currentService.getName() +
						"with Component " + myComponent.getName());


				// Prints null when no conflict is found.
				System.out.println(checkServiceInterfComponentCompatibility(declaredinterf, myComponent));


				//an instance interface, constructed from the service's behavior
				ServiceInterface actualinterface = new ServiceInterface(currentService.getBehavior());




			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}



	/**
	 * 
	 * Checks service interface not conflicting component declared interface
	 * Specification : 
	 *   - subprovided subservices MUST NOT be in  compinterf.provided
	 *   - extrequired subservices MUST be in compinterf.required
	 * 
	 * @param servinterf
	 * @param comp
	 * @return a list of messages explaining the problems, or null if there are none
	 */
	public static ArrayList checkServiceInterfComponentCompatibility(ServiceInterface servinterf, Component comp) {

		ArrayList messages = new ArrayList();  
		ComponentInterface compi = comp.getInterface();

		// part 1 : external requirements 
		ArrayList<String> listofrequired = servinterf.getExtrequired();
		if(listofrequired != null)
		{
			// Cloned before removeAll so the service's own list is not changed. E.g. extrequired
			// [a,b] minus required [b] leaves [a], which is reported.
			listofrequired = (ArrayList) listofrequired.clone();
			listofrequired.removeAll(compi.getRequired());
			if (listofrequired.size()>0) {
				messages.add("Following services are required by the service but not required by the component " +
						listofrequired + "\n");
			}
		}
		// part 2 : subcomponents
		ArrayList<String> listofprovided = servinterf.getSubprovided();
		if(listofprovided != null)
		{
			listofprovided = (ArrayList) listofprovided.clone();
			// Every subprovided name must be a key of the component's service map.
			listofprovided.removeAll(comp.getServicesMap().keySet());
			if (listofprovided.size()>0) {
				messages.add("Following subservices are provided by the service but are not found in the component " +
						listofprovided + "\n");
			}


			// Cloned again from the source, since the list above was already reduced. retainAll
			// keeps the names the component also provides, which the rule forbids.
			listofprovided = (ArrayList) servinterf.getSubprovided().clone();
			listofprovided.retainAll(compi.getProvided());
			if (listofprovided.size()>0) {
				messages.add("Following subservices are provided by the service AND the component " +
						listofprovided + "\n");
			}
		}
		
		// Returns null, not an empty list, when nothing is wrong, so callers must test for null.
		if (messages.size() == 0)
			return null;
		else
			return messages;
	}


}
