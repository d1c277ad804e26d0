package drasaro.popup.actions;

import costo.graph.Component;
import costo.graph.CostoLibrary;
import costo.graph.Service;
import costo.graph.ServiceIdentifier;
import costo.graph.Spec;
import costo.graph.Variable;
import costo.graph.types.CostoType;
import costo.graph.types.CostoVoid;
import costo.graph.visitors.VariableUsage;
import costo.graph.visitors.VariableUsageComponentVisitor;

import costolib.ui.utils.PopupActionOnComponent;

import drasaro.Activator;
import drasaro.utils.JCheckPanel;
import drasaro.utils.JCompositeServSelector;
import drasaro.utils.JParamAssignmentPanel;
import drasaro.utils.JRequiredAssignmentPanel;
import drasaro.utils.NewTestHarnessCreatingProcessFrame;

import freemarker.template.SimpleHash;
import freemarker.template.SimpleSequence;
import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.action.IAction;

/**
 * Popup action on a selected component. run only opens the harness creation frame. The other
 * methods fill the FreeMarker model testComp and write it as a .kcp file next to the component's
 * file.
 */
public class HarnessModelMappingCreatorAction extends PopupActionOnComponent {

	private ArrayList<Variable> params;
	/*
	 * list of external data used in the service execution
	 */
	private ArrayList<Variable> externaldata;
	private ArrayList<Variable> statevariabledata;
	
	private Map<Variable, Service> externaldatamappings;

	/*
	 * input variables bound to parameters of the selected service in the frame, by parameter name
	 */
	private Map<String, Variable> boundParams = new HashMap<String, Variable>();

	private Service selectedService;

	private ServiceIdentifier selectedServiceId;

	private SimpleHash testComp = new SimpleHash();

	private SimpleSequence vars = new SimpleSequence();

	
	private String tcompname;

	private ArrayList<Service> calledS = new ArrayList<Service>();
	/*
	 * info of provided services modifying the selected state variables
	 */
	private Map<String, Service> callableserviceInfoMap = new HashMap<String, Service>();

	private Map<String, Service> configserviceInfoMap = new HashMap<String, Service>();

	private Properties testconfig = new Properties();

	/*
	 * name of the test library 
	 */
	private String testlib = "PLATOONTESTLIB";

	private Component comp;
	
	public HarnessModelMappingCreatorAction() {
		super();
	}

	public HarnessModelMappingCreatorAction(Component comp) {
		this.comp = comp;
	}
	/**
	 * The component comes from the current selection, replacing any component given to the
	 * constructor. Nothing happens when no component is selected.
	 */
	public void run(IAction action) {
		comp = getSelectedComponent();
		if (comp == null) {
			System.err.println("comp is null");
			return;
		}
		executeAction();
	}

	public void executeAction() {
		NewTestHarnessCreatingProcessFrame test = new NewTestHarnessCreatingProcessFrame(comp, this);
		test.pack();
		test.setVisible(true);
	}
	/**
	 * The order of steps matters. selectService sets selectedServiceId, which the
	 * required-assignment panel reads. The data selection dialog sets statevariabledata, which
	 * assignConcreteEntryPoints reads. servresult must be added to vars before the model is
	 * filled. refresh runs last so the workspace sees the written file.
	 */
	public void executeActionOLD() {
		/*
		 * Pick the selected service
		 */
		selectedService = selectService(comp);
		if (selectedService == null) {
			System.out.println(" no service selected");
			return;
		}

		System.out.println(selectedService.getFullName());

		// a new model: nothing kept from an earlier generation by this action
		calledS = new ArrayList<Service>();
		vars = new SimpleSequence();
		boundParams = new HashMap<String, Variable>();
		callableserviceInfoMap.clear();
		configserviceInfoMap.clear();

		// The selected service is always the first entry, so its name and signature head
		// requirednamelist and requiredsigs.
		calledS.add(selectedService);
		
		/*
		 * name of the test component
		 */
		tcompname = new StringBuilder("TEST_").append(selectedService.getName().toUpperCase()).toString();
		/*
		 * formal parameter assignment: use formal data to model necessary input -- includes data assignement
		 */
		formalServiceDataSelection();

		assignConcreteEntryPoints();
		
		/*
		 * pending dependencies: detect and print them
		 */
		checkDependenciesAndAssignMissing();

		/*
		 * fill the template model:
		 *  tcname = test component name,
		 *  requirednamelist,
		 *  liblist,
		 *  requiredsigs,
		 *  vars = { list  of var used specifying the testing context },
		 *  SUTcall = server call,
		 *  SUTinitsequence,
		 *  SUToracle = testing oracle
		 */
		finalizeContextGeneration();
		
		generateTestComponent();
		
		refresh();
		
		/*
		 * complete template to validate
		 * TODO
		 */
	}


	/**
	 * The generation of the harness creation frame, on the model executeActionOLD fills: called
	 * holds the selected service first, then the services it requires; bound gives the input
	 * variable bound to a parameter, by name; inputvars are declared in the test component.
	 * @return the path of the written file
	 */
	public String generateTestHarness(ArrayList<Service> called, Map<String, Variable> bound, SimpleSequence inputvars) {
		selectedService = called.get(0);
		calledS = called;
		tcompname = new StringBuilder("TEST_").append(selectedService.getName().toUpperCase()).toString();
		boundParams = bound;
		vars = inputvars;
		finalizeContextGeneration();
		generateTestComponent();
		refresh();
		return getExportDir()+ File.separator +tcompname +".kcp";
	}

	private void generateTestComponent() {
		Template testtmmpl = Activator.getDefault().getTestComponentTemplate();
		// Path is the export directory plus tcompname plus ".kcp", e.g. ".../TEST_START.kcp"
		// for service "start". An existing file of that name is overwritten.
		try (Writer out = new FileWriter(getExportDir()+ File.separator +tcompname +".kcp")) {
			testtmmpl.process(testComp  , out);
			out.flush();
		} catch (TemplateException e) {
			throw new IllegalStateException(e);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}		
	}

	private void finalizeContextGeneration() {
		SimpleSequence requiredsigs = new SimpleSequence();
		ArrayList<String> snames = new ArrayList<String>();
		// A set, so a library shared by several called services is listed once. HashSet order is
		// not fixed, so the order of liblist may vary between runs.
		Set<String> liblistnames = new HashSet<String>();
		
		/*
		 * set required service name and signature
		 */
		for (Service s : calledS) {
			snames.add(s.getName());
			requiredsigs.add(s.getSignature());
			for (CostoLibrary lib : s.getOwner().getLibraries()) {
				liblistnames.add(lib.getName());
			}
		}
		liblistnames.add(testlib);

		/*
		 * set call
		 */
		String sutcall = generateCall(selectedService);
		CostoType returnCostoType = selectedService.getReturnCostoType();

		// A non-void result is bound to servresult, e.g. "servresult:= !!start()".
		if(returnCostoType != null && returnCostoType != CostoVoid.instance ){
			sutcall = new StringBuilder("servresult:= ").append(sutcall).toString();
		}


		// These keys must match the names used in the test component template.
		testComp.put("tcname", tcompname);
		testComp.put("requirednamelist", Spec.listToString(snames,"" , "," , "" ));
		testComp.put("liblist", Spec.listToString(liblistnames,"" , "," , "" ));
		testComp.put("requiredsigs", requiredsigs);
		testComp.put("vars", vars);
		testComp.put("SUTcall", sutcall);
		testComp.put("SUTinitsequence", "//TODO");
		testComp.put("SUToracle", "//TODO");
	}

	private void checkDependenciesAndAssignMissing() {
		// Dependencies are only printed; nothing is assigned here.
		ArrayList<Service> dependencies = getSelectedComponent().dependencies(selectedService);
		System.out.println("Check remaining dependencies + ");
		for (Service s : dependencies) {

			System.out.println(s.getName());
		}

	}



	private void assignConcreteEntryPoints() {
		if(externaldata.isEmpty()){
			//no external data
		}
		// statevariabledata is set by the data selection dialog and must already be non-null here.
		if(!statevariabledata.isEmpty()){
			//TODO 
			/*
			 * callable services must be parameterized so that they effectively change the relevant state variables
			 */
			analyzeServices();
			ArrayList<JComponent> complist = new ArrayList<JComponent>();			
			if(callableserviceInfoMap.isEmpty()){
				complist.add(new JLabel("No direct modifier service found"));
			}else{
				// The keys are the info texts built in analyzeServices, in HashMap order.
				ArrayList<String> orderedcallable = new ArrayList<String>(callableserviceInfoMap.keySet());
				JCheckPanel callablepanel = new JCheckPanel(orderedcallable, true);
				complist.add(new JLabel("modifier services"));
				complist.add(callablepanel);			
			}

			if(configserviceInfoMap.isEmpty()){
				complist.add(new JLabel("No config service found"));
			}else{
				ArrayList<String> orderedconfig = new ArrayList<String>(configserviceInfoMap.keySet());
				JCheckPanel callablepanel = new JCheckPanel(orderedconfig, true);
				complist.add(new JLabel("config services"));
				complist.add(callablepanel);			
			}

			/*
			 * show the services and mark the modification they make
			 */
			JOptionPane.showMessageDialog(null, complist.toArray(),
					"data binding: component state", JOptionPane.QUESTION_MESSAGE);
		}

		/*
		 * if the selected service returns data, declare a result variable for it (the call assigns it)
		 */
		CostoType returnCostoType = selectedService.getReturnCostoType();

		if(returnCostoType != null && returnCostoType != CostoVoid.instance ){
			SimpleHash var = new SimpleHash();
			var.put("name", "servresult");
			var.put("type", returnCostoType.toString());
			vars.add(var);
		}
	}

	/*
	 * fill the service info maps with the services modifying the selected state variables
	 */
	private void analyzeServices() {
		System.out.println("statevars: "+statevariabledata);
		/*
		 * for each state vars we need to identify the service writing it, i.e. by visiting the selectedservice,
		 * the preferred ones are those that are union of variable usages
		 */
		for (Service serv : selectedService.getOwner().getServicesMeetingCriterion(1)) {
			VariableUsageComponentVisitor visitor = new VariableUsageComponentVisitor(selectedService);
			serv.accept(visitor);
			VariableUsage varusage = visitor.getVariableUsage();
			HashSet<Variable> writeVarlist = new HashSet<Variable>(varusage.getModifiedVarlist());
			// Keep only the written variables that the user selected as component state.
			writeVarlist.retainAll(statevariabledata);
			
			if(!writeVarlist.isEmpty()){
				String info = serv.getSignature()+"\n"
						+" modified vars: "+writeVarlist+"\n";
						info += "\n dependencies"+ serv.getInterface().getExtrequired();
						
				if(serv.getPostClause() != null){
					info += "\n post "+serv.getPostClause().toString();
				}
				if(serv.getOwner().getInterface().getConfig().contains(serv.getName())){
					configserviceInfoMap.put(info, serv);
				}
				if(serv.getOwner().getInterface().getProvided().contains(serv.getName())){
					callableserviceInfoMap.put(info, serv);
				}
			}
		}

	}

	/**
	 * Shows the selector and uses only the first selected identifier; null when none is ticked.
	 * Also sets selectedServiceId as a side effect.
	 */
	private Service selectService(Component comp) {

		JCompositeServSelector selector = new JCompositeServSelector(comp);
		ArrayList<JComponent> complist = new ArrayList<JComponent>();
		complist.add(selector);
		JOptionPane.showMessageDialog(null, complist.toArray(),
				"select target service", JOptionPane.QUESTION_MESSAGE);
		if(selector.getSelected().isEmpty()){
			return null;
		}
		selectedServiceId= selector.getSelected().get(0);
		return selectedServiceId.getServ();
		
	}

	/*
	 * For the given service select the relevant data
	 */
	private void formalServiceDataSelection() {
		if(selectedService==null){
			return;
		}

		ArrayList<JComponent> complist = new ArrayList<JComponent>();


		params = selectedService.getParameters();
		if(params!=null && !params.isEmpty()){
			JParamAssignmentPanel paramAssignPanel = new JParamAssignmentPanel(selectedService);
			complist.add(paramAssignPanel);
		}

		/*
		 * select state vars, i.e. read vars declared by the owner component
		 */

		VariableUsageComponentVisitor visitor = new VariableUsageComponentVisitor(selectedService);
		selectedService.accept(visitor);

		// The usage is read back from the "variablevisit" property after the visit above. The cast
		// assumes that property holds a VariableUsage.
		VariableUsage varusage = (VariableUsage) selectedService.getProperty("variablevisit");
		ArrayList<Variable> compvars = new ArrayList<Variable>();

		HashSet<Variable> readVarlist= varusage.getReadVarlist();
		if(readVarlist != null){
			for (Variable v : readVarlist) {
				// Only variables declared by the owner component count as component state; locals
				// and parameters are dropped.
				if(v != null && v.getDeclarationContext() !=null && v.getDeclarationContext().equals(selectedService.getOwner())){
					compvars.add(v);
				}
			}
		}
		
		/*
		 * retrieve data required
		 */
		externaldata = new ArrayList<Variable>();
		ArrayList<Service> required = selectedService.getRequired();
		if(required != null){
			for (Service s : required) {
				CostoType returnCType = s.getReturnCostoType();
				if(returnCType != null && returnCType != CostoVoid.instance ){
					// One variable per required service with a result, named after that service.
					externaldata.add( new Variable(s.getName(), returnCType ));
				}
			}
			

		}

		// Built even when compvars is empty. getSelected then returns that empty list, so
		// statevariabledata is never null after the dialog.
		final JCheckPanel compvarspanel = new JCheckPanel(compvars,true);
		/*
		 * component state data assignment: check if relevant -- involved in input, output, or influencing both
		 */
		if(compvars != null && !compvars.isEmpty()){
			compvarspanel.setBorder(BorderFactory.createTitledBorder(
					BorderFactory.createEtchedBorder(), "Component State"));
			complist.add(compvarspanel);
		}


		/*
		 * dependancies 
		 */
		final JRequiredAssignmentPanel requiredAssignment = new JRequiredAssignmentPanel(getSelectedServiceId());
		complist.add(requiredAssignment);

		/*
		 * Configure dialog to select the service, the relevant parameters/data, the configuration steps
		 */
		JOptionPane.showMessageDialog(null, complist.toArray(),
				"select relevant formal service data", JOptionPane.QUESTION_MESSAGE);

		/*
		 * modify variables for template generation according to the selection
		 */
		statevariabledata= compvarspanel.getSelected();
		
		System.out.println(getExportDir());

		//TODO check that everything is parameterized? I think we should choose between full parametric or
		// specific set up

	}

	private ServiceIdentifier getSelectedServiceId() {
		return selectedServiceId;
	}

	/**
	 * Directory part of the component file path, e.g. "/ws/p/Comp.kml" gives "/ws/p". The path
	 * must contain File.separator, or substring is called with -1.
	 */
	private String getExportDir() {
		String path = comp.getFilePath();
		return path.substring(0, path.lastIndexOf(File.separator));
	}

	private void saveMapping() {


	}

	/**
	 * Generate the service invocation propagating the necessary parameters
	 * @param selectedService
	 * @return the call expression
	 */
	private String generateCall(Service selectedService) {
		// Parameters a and b give !!move( getData("a"), getData("b")), and no parameters (none
		// declared or an empty list) give !!move(). A parameter bound to an input variable x in
		// the frame gives x instead of getData.
		String servcall = "!!"+selectedService.getName()+"(";
		if(selectedService.getParameters() == null){
			return servcall+")";
		}
		Iterator<Variable> varit = selectedService.getParameters().iterator();
		while(varit.hasNext()){
			Variable param = varit.next();
			Variable bound = boundParams.get(param.getName());
			servcall += bound != null ? " "+bound.getName() : " getData(\""+param.getName()+"\")";
			if(varit.hasNext()){
				servcall+=", ";
			}
		}
		servcall+=")";
		return servcall;
	}


	/**
	 * Refreshes the project of the selected file so the generated file appears in the workspace.
	 */
	private void refresh() {
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
	    workspace.getRoot();
	 
		IResource project = getSelectedFile().getProject();
		System.out.println("file"+project);
		if(project != null){
			 try {
				 // DEPTH_INFINITE refreshes the whole project tree; a null monitor means no
				 // progress reporting.
				 project.refreshLocal(IResource.DEPTH_INFINITE, null);
			} catch (CoreException e) {
				e.printStackTrace();
			}
		}
	}
	
}
