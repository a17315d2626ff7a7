/*
 * Example start that does the host program's part: it sets the parameters and the molecule of
 * the plugin, runs it and prints one result per input atom.
 * Usage: java -cp target/classes IonChargeExample SMILES [name=value ...]
 */
import beldetia.marvin.calculations.IonChargePlugin;
import beldetia.marvin.plugin.PluginException;
import beldetia.struc.Molecule;

import java.util.Properties;

/**
 * Runs the ion charge plugin on a SMILES string.
 */
public class IonChargeExample{

	/**
	 * Runs the plugin.
	 * @param args the SMILES string, then name=value plugin parameters
	 */
	public static void main(String[] args){
		IonChargePlugin plugin = new IonChargePlugin();
		Properties props = new Properties();
		for(int i = 1; i < args.length; ++i){
			int eq = args[i].indexOf('=');
			props.setProperty(args[i].substring(0, eq), args[i].substring(eq + 1));
		}
		try{
			plugin.setParameters(props);
			plugin.setMolecule(new Molecule(args[0]));
			if(!plugin.run()){
				System.out.println(plugin.getErrorMessage());
				return;
			}
			Object type = plugin.getResultTypes()[0];
			for(int i = 0; i < plugin.getResultCount(type); ++i){
				System.out.println(i + " " + plugin.getResultAsString(type, i, plugin.getResult(type, i)));
			}
		} catch(PluginException e){
			System.err.println(e.getMessage());
			System.exit(1);
		}
	}
}
