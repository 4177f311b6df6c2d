/*
 * Plain public fields that Gson fills from the seed JSON by field name, since no naming policy is
 * set, so a renamed field no longer loads. StubServer then sorts articles newest first by
 * behot_time, lets setRelease replace release, and otherwise only reads these values.
 */
package stubserver;

import java.util.List;
import java.util.Map;

/**
 * The stand-in server's data file (seed.json) as read by Gson: channels, articles, missions,
 * level thresholds, withdraw amounts, the current release and the service contacts.
 */
public class Seed {
    public List<Channel> channels;
    public List<Article> articles;
    public List<Mission> missions;
    public int[] levels;
    public Withdraw withdraw;
    public Release release;
    public WxAuth wxAuth;
    public String qq;
    public String wechat;

    public static class Channel {
        public String name;
        public String category;
    }

    public static class Article {
        public String id;
        public String category;
        public String title;
        public String abstractInfo;
        public String body;
        public String cover;
        public List<Map<String, String>> cover_list;
        public Map<String, String> source;
        public int addCoin;
        public int index;
        public long behot_time;
    }

    public static class Mission {
        public int id;
        public String name;
        public String missionType;
        public String introduce;
        public int expMin;
        public int expMax;
        public int rewardMin;
        public int rewardMax;
    }

    public static class Withdraw {
        public int canCashMoney;
        public List<Integer> cashList;
    }

    public static class Release {
        public int version_code;
        public int is_forced;
        public String content;
    }

    public static class WxAuth {
        public String appid;
        public String scope;
        public String state;
    }
}
