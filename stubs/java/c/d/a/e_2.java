// Stand-in for the colour-picker library's class c.d.a.e_2: the listener told about every colour
// the picker view selects (a tap on the wheel or a slider drag).
package c.d.a;

public interface e_2 {

    void a(int selectedColor);
}
