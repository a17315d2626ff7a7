/*
 * Stand-in for the host program's calculator plugin base class, which the host is not rebuilt
 * for: the members that IonChargePlugin uses, and setMolecule, the host's entry that hands a
 * molecule to the plugin.
 */
package beldetia.marvin.plugin;

import beldetia.struc.Molecule;

import java.util.Locale;

/** Base class of the calculator plugins. */
public abstract class CalculatorPlugin{

	/** The result of an atom that has none. */
	protected static final Double NAN = Double.valueOf(Double.NaN);

	/** The licence environment that the host sets. */
	protected String licenseEnvironment;

	private Molecule inputMolecule = null;
	private Molecule standardizedMolecule = null;
	private int decimals = 2;

	/**
	 * The host's entry: checks the molecule, keeps it as the input, standardizes a copy and hands
	 * the copy to {@link #setInputMolecule(Molecule)}.
	 */
	public void setMolecule(Molecule mol) throws PluginException{
		checkMolecule(mol);
		inputMolecule = mol;
		standardizedMolecule = mol.copy();
		standardize(standardizedMolecule);
		setInputMolecule(standardizedMolecule);
	}

	/** Checks the molecule before being set as calculator input. */
	public void checkMolecule(Molecule mol) throws PluginException{
	}

	/** Standardizes the input molecule. */
	public void standardize(Molecule mol){
	}

	/** Sets the standardized molecule as calculator input. */
	protected abstract void setInputMolecule(Molecule mol) throws PluginException;

	/** Removes the hydrogen atoms. */
	protected void dehydrogenize(Molecule mol){
		for(int i = mol.getAtomCount() - 1; i >= 0; --i){
			if(mol.getSymbol(i).equals("H")){
				mol.removeAtom(i);
			}
		}
	}

	/** Tells whether the molecule has an R-group atom. */
	protected boolean isRgrouped(Molecule mol){
		for(int i = 0; i < mol.getAtomCount(); ++i){
			if(mol.getSymbol(i).equals("R")){
				return true;
			}
		}
		return false;
	}

	/** Sets the number of decimals of {@link #format(double)}: 2 if null or empty. */
	protected void setDoublePrecision(String precision){
		decimals = precision == null || precision.length() == 0 ? 2 : Integer.parseInt(precision);
	}

	/** Formats a value with the set number of decimals and '.' as the decimal point. */
	protected String format(double d){
		return String.format(Locale.ROOT, "%." + decimals + "f", d);
	}

	/** Returns the atom count of the input molecule. */
	protected int getAtomCount(){
		return inputMolecule.getAtomCount();
	}

	/** Returns the index of input atom ri in the standardized copy, -1 if it was removed. */
	protected int getAtomIndex(int ri){
		return standardizedMolecule.indexOf(ri);
	}
}
