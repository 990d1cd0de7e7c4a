package student.job93;

/**
 * A module of the full app that is not part of this one; the other modules only name it as a field type.
 */
public class actmessagebody {
}
