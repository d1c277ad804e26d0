/*
 * A Label subtype that adds no members, only a separate type to test for.
 */
package costo.graph;

public class ExtLanguageLabel extends Label {
}
