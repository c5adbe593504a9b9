/*
 * Holds one winner row as four strings: serial, name, kills and winnings. Plain getters and
 * setters do no checking, and ResultWinnerAdapter reads name, kills and winnings while deriving
 * the serial from position.
 */
package lanrania.com.adapters;

public class ResultWinnerPojo {

    String t_serial;
    String t_name;
    String t_kill;
    String t_winning;

    public String getT_serial() {
        return t_serial;
    }

    public void setT_serial(String t_serial) {
        this.t_serial = t_serial;
    }

    public String getT_name() {
        return t_name;
    }

    public void setT_name(String t_name) {
        this.t_name = t_name;
    }

    public String getT_kill() {
        return t_kill;
    }

    public void setT_kill(String t_kill) {
        this.t_kill = t_kill;
    }

    public String getT_winning() {
        return t_winning;
    }

    public void setT_winning(String t_winning) {
        this.t_winning = t_winning;
    }
}
