// Stand-in for the app runtime's HTTP service module: the code only names it as a field type; httpjob does the work.
package anywheresoftware.b4a.samples.httputils2;

public class httputils2service {
}
