/*
 * Declares an engine type that adds no members to NativeBase.
 */
package unnamed;

public class BaseEngine extends NativeBase
{
}
