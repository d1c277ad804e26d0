/*
 * Declares an empty class with no fields or methods, so instances hold no state.
 */
package costo.utils.linkgenerator;

public class LinksGenerator {

}
