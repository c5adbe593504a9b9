/*
 * Holds one participant row as four strings (serial, name, kills, winnings) with plain getters and
 * setters. No validation is done, so any field may be null. The adapters number rows by position
 * rather than by the serial field.
 */
package lanrania.com.adapters;

public class ResultParticipantPojo {

    String t_serialm;
    String t_namem;

    public String getT_serialm() {
        return t_serialm;
    }

    public void setT_serialm(String t_serialm) {
        this.t_serialm = t_serialm;
    }

    public String getT_namem() {
        return t_namem;
    }

    public void setT_namem(String t_namem) {
        this.t_namem = t_namem;
    }

    public String getT_killm() {
        return t_killm;
    }

    public void setT_killm(String t_killm) {
        this.t_killm = t_killm;
    }

    public String getT_winningm() {
        return t_winningm;
    }

    public void setT_winningm(String t_winningm) {
        this.t_winningm = t_winningm;
    }

    String t_killm;
    String t_winningm;
}
