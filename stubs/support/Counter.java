// Stand-in for an unidentified library's internal counter (only constructed with its start value).
package support;

public final class Counter {
    public int value;

    public Counter(int value) {
        this.value = value;
    }
}
