package costo;

import costo.graph.Component;
import costo.graph.ComponentFactory;
import costo.graph.LTS;
import costo.graph.Service;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

/**
 *
 * This class loads a component given a component name and a specification(file) path
 * This is the component which is a supposed to be the entry point
 *
 * It reads a prefs file and  compiles or otherwise gets the component
 *
 *
 **/
public class Loader {

    /**
     * Reads Costolib.userprefs from the working directory. A null or empty name falls back to
     * costo.basecomp.
     */
    public static Component loadComponent(String component_name) throws Exception {
        // for now we supose the path is correct

        Properties userprop = new Properties();
        try (FileInputStream prefs = new FileInputStream("Costolib.userprefs")) {
            userprop.load(prefs);
        }

        String specdir = userprop.getProperty("costo.specdir");
        // specdir is appended directly to basedir, so basedir must end with a separator. The
        // default, user.dir + "/", already does.
        String spec_abs_path = userprop.getProperty("costo.basedir", System.getProperty("user.dir") + "/") + specdir;
        if (component_name == null || component_name.equals("")) {
            component_name = userprop.getProperty("costo.basecomp");
        }
        return loadComponent(spec_abs_path, component_name);
    }

    public static Component loadComponent(String spec_abs_path, String component_name) throws Exception {
        // A new factory is built on every call, so nothing loaded earlier is shared between calls.
        ComponentFactory cf = new ComponentFactory("mafactory", spec_abs_path);
        return cf.getComponent(component_name);
    }

    public static Component loadComponent() throws Exception {
        // A typed null picks the String[] overload. A bare null would be ambiguous between the
        // String and String[] overloads and would not compile.
        String[] nothing = null;
        return loadComponent(nothing);
    }

    /**
     * Loads a component
     *
     * <p>
     * For this, the function needs the following parameters, input in args[] :
     * <ul>
     * <li>
     * the specification directory
     * </li>
     *
     * <li>
     * the component base name
     * </li>
     *
     * <li>
     * the base directory, prepended to the specification directory
     * </li>
     * </ul>
     * <p>
     * When fewer than three parameters are given, it tries to open the properties file "Costolib.userprefs" in the user.dir directory
     *
     * @param args : for args, see above
     *
     **/
    public static Component loadComponent(String[] args) throws Exception {
        String spec_dir, comp_name, base_dir;
        spec_dir = comp_name = base_dir = "";
        // With fewer than three arguments, the prefs file supplies the defaults. Any arguments
        // given then override them by position. If the file cannot be read, the failure is only
        // printed, and unset values stay "".
        if (args == null || args.length < 3) {
            try (FileInputStream prefs = new FileInputStream(System.getProperty("user.dir") + "/Costolib.userprefs")) {
                Properties userprop = new Properties();
                userprop.load(prefs);
                spec_dir = userprop.getProperty("costo.specdir");
                comp_name = userprop.getProperty("costo.basecomp");
                base_dir = userprop.getProperty("costo.basedir", System.getProperty("user.dir") + "/");
            } catch (Exception e) {
                System.err.println("Preference file Costolib.userprefs not found");
                System.out.println("Please create this file or give relative specification path then component name as parameters");
            }
        }

        // Positional overrides: args[0] is the spec dir, args[1] the component name, args[2] the
        // base dir.
        if (args != null && args.length > 0) {
            spec_dir = args[0];
        }
        if (args != null && args.length > 1) {
            comp_name = args[1];
        }
        if (args != null && args.length > 2) {
            base_dir = args[2];
        }

        System.out.println("The base dir is " + base_dir);
        System.out.println("The spec dir is " + spec_dir);
        System.out.println("The main component is " + comp_name);


        // Plain concatenation, e.g. base "/w/" + spec "spec/" gives "/w/spec/". A base without a
        // trailing "/" runs into the spec dir.
        return loadComponent(base_dir + spec_dir, comp_name);

    }


    // Loads through the given factory, so components it has already loaded are reused.
    public static Component loadComponent(String compname, ComponentFactory factory) {
        return factory.getComponent(compname);
    }

    public static void main(String[] args) throws FileNotFoundException, IOException {

        try {

            Component comp = loadComponent(args);


            System.out.println("---------------------------\n Component contents : \n");
            System.out.println(comp);



            Properties trialprop = new Properties();
            // costo.mainserv is read here only. loadComponent does not read it.
            try (FileInputStream prefs = new FileInputStream("Costolib.userprefs")) {
                trialprop.load(prefs);
            }
            String main_serv = trialprop.getProperty("costo.mainserv");
            System.out.println("---------------------------\n Service handling : " + main_serv);


            Service baseserv = comp.getService(main_serv);
            System.out.println("base serv : " + baseserv.toString());



        System.out.println("##########################################");

        System.out.println(baseserv.getBehavior());

            LTS a = new LTS(baseserv.getBehavior());

            a.expandSubServices("TOTO");
            System.out.println(a);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
