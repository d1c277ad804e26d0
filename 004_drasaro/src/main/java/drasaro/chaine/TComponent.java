/*
 * Models one component variable in a Swing tool: the services it provides, the services those
 * provided services require, and which variables fill the parameters of its conf service.
 * addProvided registers a provided service and derives the required ones from it, and
 * setVisible(true) opens a tab and builds the editing view. Clicks on the assign buttons write
 * into compParams and trigger a global re-evaluation through TUtile. isAssigned, getTotalToAssign
 * and getTotalAssigned then report progress, setConf turns the stored values into a conf call
 * string, and getLinks gathers one link per required service.
 */
package drasaro.chaine;

import costo.graph.ComponentVariable;
import costo.graph.Service;
import costo.graph.ServiceIdentifier;
import costo.graph.Variable;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class TComponent implements ITComponent {

	private boolean isCut = false;
	private ComponentVariable compVar = null;
	
	/**
	 * Filled only by addRequired, from the required services of each provided service.
	 */
	private List<TService> required = new  ArrayList<TService>();
	private List<TService> provided = new  ArrayList<TService>();
	
	protected javax.swing.JPanel view = new JPanel();
	protected javax.swing.JPanel reqview = new JPanel();
	protected javax.swing.JPanel provview = new JPanel();
	
	private String conf = "";
	/**
	 * Maps each conf parameter to the variable assigned to it, with null meaning unassigned;
	 * entries exist only once getCompVarPanel has run.
	 */
	private Map<Variable,Variable> compParams = new HashMap<Variable, Variable>();
	
	private boolean visible = false;

	
	public TComponent(ComponentVariable comp){
		this.compVar = comp;
		
		// Required services are laid out in rows of three cells, while provided services are
		// stacked vertically below.
		this.reqview.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),"All Required Services"));
		this.reqview.setLayout(new GridLayout(0,3,10,10));
		
		this.provview.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),"All Provided Services"));
		this.provview.setLayout(new BoxLayout(provview,BoxLayout.Y_AXIS));
		
	}
	
	/** Set the view showing the state of the component */
	public void setView(){
		// Puts the conf parameter rows first, then the provided panel, then the required panel;
		// each call builds a new parameter panel, which resets every entry in compParams to null.
		this.view.setLayout(new BoxLayout(this.view,BoxLayout.Y_AXIS));
		this.view.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),"Variable assignment for service " + this.compVar.getTypeName()));
		this.view.add(getCompVarPanel());
		this.view.add(this.provview);
		this.view.add(this.reqview);
	}
	
	/** Set conf component variable..*/
	public void setConf(){
		conf = "";
		// Unassigned parameters give empty values but keep their place, each value after the first
		// behind a comma. So (unset, a) gives ", a" and (a, unset) gives "a, ". If every parameter
		// is unset, or there is no conf service, conf stays empty and no call string is built.
		Service confServ = compVar.getComponentType().getService("conf");
		if(confServ == null) return;
		boolean assigned = false;
		for(Variable var : confServ.getParameters()){
			System.out.println("Var"+var.getName());
			if(var != confServ.getParameters().get(0)) conf+=", ";
			String val="";
			if(compParams.get(var) != null) val = compParams.get(var).getName();
			conf+=val;
			assigned |= !val.isEmpty();
		}
		
		if(assigned){
			conf = compVar.getVarName()+".conf("+conf+")";
		}else{
			conf = "";
		}
	}

	public JPanel getCompVarPanel(){

		// Builds one row of three cells per parameter of the conf service: an assign button, a
		// label with the variable, and a setter button that starts disabled.
		List<Variable> compvars = new ArrayList<Variable>();
		Service confServ = this.compVar.getComponentType().getService("conf");
		if(confServ != null) compvars.addAll(confServ.getParameters());

		JPanel compvarspanel = new JPanel();

		// With no conf service or no conf parameters, an empty panel without a border is returned.
		if(compvars == null || compvars.isEmpty()) {
			return compvarspanel;
		}

		compvarspanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),"Component State"));
		compvarspanel.setLayout(new GridLayout(0,3,10,10));

		final ServiceIdentifier called = null;
		for(final Variable var : compvars){
			compParams.put(var, null);
			final JButton assignButton = new JButton("unassigned");
			final JButton varsetterButton = new JButton("assign Setter");
			assignButton.setName(var.getName());

			assignButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// A null choice means the selection was dropped, so nothing is changed.
					Variable absvar = TUtile.selectInputVariableToAssign(var);
					if (absvar==null) {
						return;
					}
					// A name carrying the NEW_INPUT_VARIABLE prefix has the variable created
					// before it is assigned.
					if (absvar.getName().startsWith(TUtile.NEW_INPUT_VARIABLE)){
						System.out.println("Must create new variable");
						TUtile.intentionPanel.createNewInputVariable(absvar);
					}
					TUtile.intentionPanel.assignStateVar(absvar,var, called);
					assignButton.setText(absvar.getName());

					// Picking the UNASSIGNED entry clears the stored value, so isAssigned and
					// getTotalAssigned count this parameter as open again.
					if (!absvar.getName().equals(TUtile.UNASSIGNED)){

						compParams.put(var, absvar);

						varsetterButton.setEnabled(true);
					}else{
						compParams.put(var, null);
						varsetterButton.setEnabled(false);
					}

					// Runs after compParams is updated, so the re-evaluation sees the new value.
					TUtile.evaluateStateAssigments();
				}

			});
			compvarspanel.add(assignButton);
			compvarspanel.add(new JLabel(var.toString()));
			varsetterButton.setEnabled(false);
			varsetterButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
				}
			});

			compvarspanel.add(varsetterButton);
		}
		return compvarspanel;
	}



	public ComponentVariable getCompVar() {
		return compVar;
	}
	public void addProvided(TService tserv) {
		// The contains check keeps the same service, and the required services derived from it,
		// from being added twice.
		if(!provided.contains(tserv)){
			provided.add(tserv);
			// add required with this component ... 
			ArrayList<Service> required = tserv.getSid().getServ().getRequired();
			for(Service reqServ : required){
				// Each service required by the provided one becomes a TService owned by this
				// component, keyed by the component variable TUtile finds for that service.
				addRequired(new TService(new ServiceIdentifier(TUtile.getCompVarFromServ(reqServ),reqServ),this));
			}
			provview.add(tserv.getProvPanel());
		}
	}
	
	private void addRequired(TService tserv) {
		if(!required.contains(tserv)){
			required.add(tserv);
			tserv.getRequiredView(this.reqview);
		}
	}
	
	/**
	 * Returns false at the first unassigned conf parameter, provided service or required service,
	 * and true when all three are empty.
	 */
	public boolean isAssigned() {
		System.out.println("Checking "+compVar.getVarName());
		
		// check params
		System.out.println("* All parameters *");
		for(Variable var : compParams.keySet()){
			if (compParams.get(var)==null){
				return false;
			}
		}
		// CHECK provided
		System.out.println("* All provided *");
		for(TService tserv : provided){
			if(!tserv.isAssigned()){
				return false;
			}
		}
		// CHECK required
		System.out.println("* All required *");
		for(TService tserv : required){
			if(!tserv.isAssigned()){
				return false;
			}
		}
		return true;
	}

	
	/**
	 * Gives one map per required service, in the order the services were added.
	 */
	public List<Map<String, String>> getLinks() {
		System.out.println("* All required Links *");
		List<Map<String, String>> links = new ArrayList<Map<String, String>>();
		for(TService tserv : required){
			links.add(tserv.getLink());
		}
		return links;
	}
	
	/**
	 * Counts conf parameters, provided-service parameters less the result variable, and one per
	 * required service; for example 2 conf parameters, a provided service with 3 parameters
	 * including a result, and 1 required service give 2 + 3 - 1 + 1 = 5.
	 */
	public int getTotalToAssign() {
		int total = compParams.size();
		if (provided!=null) {
			for(TService tserv : provided){
				total = total + tserv.getServParams().size();
				if (tserv.getService().getResultVar()!=null) total--;
			}
		}
		if (required!=null) {
			total = total + required.size();
		}
		return total; 
	}
	
	/**
	 * Counts the same slots as getTotalToAssign but only those holding a value; a required service
	 * counts once its tassignment is set.
	 */
	public int getTotalAssigned() {
		int total = 0;
		for(Variable var : compParams.keySet()){
			if (compParams.get(var)!=null){
				total++;
			}
		}

		if (provided!=null) {
			for(TService tserv : provided){
				
				if (tserv.getServParams() != null) 
					for (String key : tserv.getServParams().keySet()) {
						Variable var = tserv.getServParams().get(key);
						// the result variable is not counted as a parameter to assign
						if (tserv.getService().getResultVar() == null || !key.equals(tserv.getService().getResultVar().getName())){
							if (var!=null) {
								total++;
							}
						}
						// Every non-null provided-service value, the result variable included, is
						// also recorded once in TUtile.inOutvarsUsed.
						if (var!=null && !TUtile.inOutvarsUsed.contains(var)){
							TUtile.inOutvarsUsed.add(var);
						}
					}
			}
		}
		
		if (required!=null) {
			for(TService tserv : required){
				if (tserv.tassignment !=null) total++;
			}
		}
		return total; 
	}


	public void setCut(boolean isCut) {
		this.isCut = isCut;
	}

	public boolean isCut() {
		return isCut;
	}

	public void setConf(String conf) {
		this.conf = conf;
	}

	public String getConf() {
		return conf;
	}

	public List<TService> getRequired() {
		return required;
	}

	public List<TService> getProvided() {
		return provided;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		if(visible){
			String tabTitle = this.getCompVar().getVarName();
			// The component whose variable name matches that of the TUtile.sut service is marked
			// as cut.
			if(this.getCompVar().getVarName().equals(TUtile.sut.getSid().getCompVar().getVarName())){
				this.setCut(true);
			}
			// The tab wraps the view before setView fills it; since it is the same panel object,
			// the content shows in the tab, and each call with true adds another tab.
			TUtile.frame.tabPanel.addTab(tabTitle,new JScrollPane(view));
		
			this.setView();
		}
		
		this.visible = visible;
		
	}
	
	public void removeProvided(TService tserv) {
		// Only the list entry goes; the required services added with it and its panel in provview
		// stay.
		this.provided.remove(tserv);
	}

	public boolean isMock() {
		return false;
	}
}
