/*
 * Empty generic base class with no members; it carries only the type parameter.
 */
package reactive2;

public abstract class SourceBase<T> {

}
