package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One user's live state on the stand-in server. Fields are public so a test can set up a state
 * through {@link StubServer#userByToken(String)}; change them only while the app is idle.
 */
public class User {
    public String token;
    public String uniqueId;
    public String nickname;
    public String avatar;
    public int coinRemain;
    public int exp;
    public String tel;
    public String wxOpenid;
    public String txOpenid;
    public int gameTimes;
    public int totalInvites;
    public String inviteCode;
    public String bindCode;
    public String pendingTel;
    public String pendingCode;
    /** Mission id to status: 0 to do, 1 to claim, 2 done. */
    public Map<Integer, Integer> missionStatus = new LinkedHashMap<>();
    /** Oldest first; replies list them newest first. */
    public List<CoinLog> coinLog = new ArrayList<>();
    /** Oldest first; replies list them newest first. */
    public List<WithdrawLog> withdrawLog = new ArrayList<>();

    public int status(int missionId) {
        Integer s = missionStatus.get(missionId);
        return s == null ? 0 : s;
    }

    public static class CoinLog {
        public String mName;
        public String deltaStr;
        public long createTime;

        public CoinLog(String mName, String deltaStr, long createTime) {
            this.mName = mName;
            this.deltaStr = deltaStr;
            this.createTime = createTime;
        }
    }

    public static class WithdrawLog {
        public int money;
        public String remark;
        public long createTime;

        public WithdrawLog(int money, String remark, long createTime) {
            this.money = money;
            this.remark = remark;
            this.createTime = createTime;
        }
    }
}
