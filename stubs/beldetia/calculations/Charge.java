/*
 * Stand-in for the maker's charge calculation, which no served package does: each atom's charge
 * is its formal charge, and hydrogens carry none.
 */
package beldetia.calculations;

import beldetia.struc.Molecule;

/** Calculates the charges of the atoms of a molecule. */
public class Charge{

	private Molecule molecule;

	/** Sets the input molecule. */
	public void setMolecule(Molecule molecule){
		this.molecule = molecule;
	}

	/** Calculates the charges; the formal charges need no calculation here. */
	public void calcCharges(){
	}

	/** Returns the total charge of an atom. */
	public double getTotalCharge(int i){
		return molecule.getCharge(i);
	}

	/** Returns the accumulated charge of an atom, with its hydrogens' charges. */
	public double getAccumulatedCharge(int i){
		return molecule.getCharge(i);
	}
}
