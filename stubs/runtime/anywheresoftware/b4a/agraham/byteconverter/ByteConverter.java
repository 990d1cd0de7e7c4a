// Stand-in for the byte converter add-on library: mydb creates one and calls none of its members.
package anywheresoftware.b4a.agraham.byteconverter;

public class ByteConverter {
}
