/*
 * Keeps one static CookieManager shared by all callers. A raw cookie string can be added to it for
 * a URL, and cookies are read back either from its store or from a connection's Set-Cookie
 * headers. putCookie also installs that manager as the JVM-wide default CookieHandler with an
 * accept-all policy, so later HttpURLConnection traffic in the process uses and fills the same
 * store.
 */
package bp.pub.util;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CookieClientUtil {

  /**
   * Until putCookie runs, this manager keeps its default policy of accepting only cookies from the
   * original server and is not the default handler.
   */
  public static CookieManager manager = new CookieManager();

  /**
   * 设置cookie缓存
   *
   * @param url
   * @param strCookie
   */
  public static void putCookie(String url, String strCookie) {
    //设置cookie策略为全部接受
    manager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
    //把cookiemanager设置到handler里面去
    CookieHandler.setDefault(manager);
    //用HttpCookie接收
    HttpCookie cookie = new HttpCookie("Cookie: ", strCookie);

    try {
      manager.getCookieStore().add(new URI(url), cookie);
    } catch (URISyntaxException e) {
      e.printStackTrace();
    }
  }


  /**
   * 从connect对象中拿到Cookie
   *
   * @param conn
   * @return
   */
  public static String getCookieStr(HttpURLConnection conn) {
    Map<String, List<String>> map = conn.getHeaderFields();
    Set<String> set = map.keySet();
    // Returns the first Set-Cookie header found; a response without one gives null.
    for (Iterator iterator = set.iterator(); iterator.hasNext(); ) {
      String key = (String) iterator.next();
      // Header names are case-insensitive; the status line has a null key.
      if ("Set-Cookie".equalsIgnoreCase(key)) {
        System.out.println("key=" + key + ",开始获取cookie");
        List<String> list = map.get(key);
        StringBuilder builder = new StringBuilder();
        // Several Set-Cookie values are joined with "; ".
        for (String str : list) {
          if (builder.length() > 0) builder.append("; ");
          builder.append(str);
        }
        System.out.println("第一次得到的cookie=" + builder.toString());
        return builder.toString();
      }
    }
    return null;
  }


  public static String getCookieStr(String url) {
    HttpCookie httpCookie = getCookie(url);
    // Returns only the value of the first stored cookie, without its name or attributes.
    return PubUtil.isEmpty(httpCookie) ? null : httpCookie.getValue();
  }

  /**
   * 根据地址获取第一个Cookie
   *
   * @return
   */
  public static HttpCookie getCookie(String url) {
    // 获取cookieStore
    CookieStore store = manager.getCookieStore();
    try {
      // store.get returns the cookies matching the URI's host and path. Only the first is
      // returned, and an empty list falls through to null.
      List<HttpCookie> cookies = store.get(new URI(url));
      for (HttpCookie coo : cookies) {
        return coo;
      }
    } catch (URISyntaxException e) {
      e.printStackTrace();
      return null;
    }
    return null;
  }


}
