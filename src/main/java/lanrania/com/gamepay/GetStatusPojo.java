/*
 * Holds MID, ORDERID and CHECKSUMHASH as plain mutable strings, each with a getter and setter and
 * no checks. All three stay null until set.
 */
package lanrania.com.gamepay;

public class GetStatusPojo {

    String MID;
    String ORDERID;
    String CHECKSUMHASH;

    public String getMID() {
        return MID;
    }

    public void setMID(String MID) {
        this.MID = MID;
    }

    public String getORDERID() {
        return ORDERID;
    }

    public void setORDERID(String ORDERID) {
        this.ORDERID = ORDERID;
    }

    public String getCHECKSUMHASH() {
        return CHECKSUMHASH;
    }

    public void setCHECKSUMHASH(String CHECKSUMHASH) {
        this.CHECKSUMHASH = CHECKSUMHASH;
    }

}
