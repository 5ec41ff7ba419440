// Stand-in for an unidentified library's internal small map (only constructed).
package collection;

public final class SmallMap extends java.util.HashMap<Object, Object> {
}
