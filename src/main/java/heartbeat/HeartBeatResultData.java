/*
 * Value class for one user agent and its list of used-date strings, with equality and hashing over
 * both fields.
 */
package heartbeat;

import java.util.List;

public final class HeartBeatResultData extends HeartBeatRecord {

    public final String userAgent;
    public final List<String> usedDates;

    public HeartBeatResultData(String str, List<String> list) {
        // Fails fast with a named NullPointerException, so equals, hashCode and toString can
        // dereference both fields.
        if (str == null) {
            throw new NullPointerException("Null userAgent");
        }
        this.userAgent = str;
        if (list == null) {
            throw new NullPointerException("Null usedDates");
        }
        this.usedDates = list;
    }

    @Override // heartbeat.HeartBeatRecord
    public List<String> getUsedDates() {
        return this.usedDates;
    }

    @Override // heartbeat.HeartBeatRecord
    public String getUserAgent() {
        return this.userAgent;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Compares through the getters, so it can equal any HeartBeatRecord with the same agent
        // and list contents; List equality also depends on order.
        if (!(obj instanceof HeartBeatRecord)) {
            return false;
        }
        HeartBeatRecord result = (HeartBeatRecord) obj;
        return this.userAgent.equals(result.getUserAgent()) && this.usedDates.equals(result.getUsedDates());
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Combines both field hashes as (agentHash ^ 1000003) * 1000003, then XORs the list hash,
        // so records of this class that are equal hash alike.
        return ((this.userAgent.hashCode() ^ 1000003) * 1000003) ^ this.usedDates.hashCode();
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("HeartBeatResult{userAgent=");
        sb.append(this.userAgent);
        sb.append(", usedDates=");
        sb.append(this.usedDates);
        sb.append("}");
        return sb.toString();
    }
}
