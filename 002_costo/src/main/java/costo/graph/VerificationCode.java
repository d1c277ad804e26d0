/*
 * Annotation with no members; default CLASS retention hides it from runtime reflection.
 */
package costo.graph;

public @interface VerificationCode 
{
  
}
