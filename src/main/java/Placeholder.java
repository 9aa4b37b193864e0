/**
 * Class with only an empty public no-argument constructor.
 */
public class Placeholder {
    public Placeholder() {
    }
}
