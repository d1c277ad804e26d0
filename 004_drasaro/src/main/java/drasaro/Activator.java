package drasaro;

import freemarker.template.Configuration;
import freemarker.template.Template;

import java.io.IOException;

import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public class Activator extends Plugin {

	// The plug-in ID
	public static final String PLUGIN_ID = "drasaro";

	/**
	 * The template of a test component, a resource of this plug-in
	 */
	public static final String TEST_COMPONENT_TEMPLATE = "testcomponent.ftl";

	// The shared instance
	private static Activator plugin;

	/**
	 * The constructor: the framework creates the activator once, and it becomes the shared
	 * instance.
	 */
	public Activator() {
		plugin = this;
	}

	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance
	 *
	 * @return the shared instance
	 */
	public static Activator getDefault() {
		return plugin;
	}

	/**
	 * Loads the test component template from the resources of this plug-in (templates/).
	 * Its model keys are tcname, requirednamelist, liblist, requiredsigs, vars (name and type of
	 * each), SUTcall, SUTinitsequence and SUToracle.
	 * @return the template, or null when it cannot be read
	 */
	public Template getTestComponentTemplate() {
		Configuration cfg = new Configuration(Configuration.VERSION_2_3_34);
		cfg.setClassForTemplateLoading(Activator.class, "/templates");
		cfg.setDefaultEncoding("UTF-8");
		try {
			return cfg.getTemplate(TEST_COMPONENT_TEMPLATE);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
