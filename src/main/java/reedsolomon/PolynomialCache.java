/*
 * Holds a list of polynomials over one field, starting with the constant polynomial 1 at index 0.
 */
package reedsolomon;

import java.util.ArrayList;

public final class PolynomialCache {
	public final GaloisField field;
	public final ArrayList<GenericGFPoly> polynomials;

	public PolynomialCache(GaloisField field) {
		this.field = field;
		polynomials = new ArrayList<GenericGFPoly>();
		polynomials.add(new GenericGFPoly(field, new int[] { 1 }));
	}

}
