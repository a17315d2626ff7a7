/*
 * Stand-in for the maker's ionization calculation, which no served package does: there is no pKa
 * prediction here. The molecule is its one micro species, at 100 percent at any pH, and its
 * charged atoms are taken as the ionizable ones.
 */
package beldetia.calculations;

import beldetia.struc.Molecule;

/** Calculates the micro species of a molecule and their distribution at a pH. */
public class Ionizer{

	private int maxIons;
	private int maxIonsCounter;
	private Molecule molecule;

	/** Sets the maximum number of ions. */
	public void setMaxIons(int maxIons){
		this.maxIons = maxIons;
	}

	/** Returns the maximum number of ions. */
	public int getMaxIons(){
		return maxIons;
	}

	/** Sets the input molecule. */
	public void setMolecule(Molecule molecule){
		this.molecule = molecule;
	}

	/** Returns the input molecule. */
	public Molecule getMolecule(){
		return molecule;
	}

	/** Calculates the micro species and counts the ionizable atoms. */
	public void calcMicroSpecies(){
		maxIonsCounter = 0;
		for(int i = 0; i < molecule.getAtomCount(); ++i){
			if(molecule.getCharge(i) != 0){
				++maxIonsCounter;
			}
		}
	}

	/** Returns the number of ionizable atoms. */
	public int getMaxIonsCounter(){
		return maxIonsCounter;
	}

	/** Tells whether the ionizable atoms exceed the maximum number of ions. */
	public boolean getIonOverflowStatus(){
		return maxIonsCounter > maxIons;
	}

	/** Calculates the distribution of the micro species; here the one species is at 100 percent. */
	public void calcMsDistribution(double ph){
	}

	/** Returns the number of micro species. */
	public int getMicroSpeciesCount(){
		return 1;
	}

	/** Returns the abundance of a micro species in the order of abundance. */
	public double getSortedMsDistribution(int i){
		return 100;
	}

	/** Returns a micro species in the order of abundance. */
	public Molecule getSortedMicroSpecies(int i){
		return molecule;
	}

	/** Returns the most abundant micro species. */
	public Molecule getMainMicroSpecies(){
		return molecule;
	}

	/** Tells whether the calculation met an inconsistent structure. */
	public boolean getCriticalErrorFlag(){
		return false;
	}
}
