// Stand-in for the shop's server: its catalog (cities, shops, classifies, products, activities, coupons, help, theme) read from catalog.json.
package shopserver;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Catalog {
    static final class City { String cityId, cityName; int sort; }

    static final class Shop {
        String shopId, cityId, shopName, shopAddress, tel, startTime, endTime, acts, score;
        double latitude, longitude, deliveryFee, deliveryMoney;
        int deliveryTime;
    }

    static final class Classify { String id, name; List<String[]> subs; }

    static final class Give { String id; int buy, num; }

    static final class Product {
        String id, name, sub, series, size, summary;
        double price, orig, vip;
        int stock, frozen, sales;
        List<String> labels;
        Give give;
        transient String first;

        String thumb() { return "/userfiles/commodity/" + id + "_thumb.png"; }
        boolean giftCard() { return labels.contains("礼品卡"); }
    }

    static final class Banner { String type, carouselType, activity = "", comm = "", link = "", photo; }

    static final class Activity { String name, photo; List<String> products; }

    static final class NewItem { String id; double price; int limit; }

    static final class NewPerson { String activityId, photo, color; List<NewItem> items; }

    /** 限时抢购和促销的活动商品 */
    static final class Deal { String activityId, commodityId, remark = ""; double price; int limit; }

    static final class FullReduce { String id, name; double over, minus; }

    /** 满额赠：活动商品的选中金额满 over 赠 num 件 gift */
    static final class FullGift {
        List<String> products; double over; String gift; int num;

        boolean has(String productId) { return products.contains(productId); }
    }

    static final class Pubs { String pubsId, activityName; List<String> products; }

    static final class Coupon { String activityId, name, rule, image, type; double value; List<String> products; }

    static final class Points { String id, commodityId, name, couponType; double credit, couponAmount; }

    static final class Help { String id, name, content; }

    List<City> cities;
    List<Shop> shops;
    List<Classify> classifies;
    List<Product> products;
    List<String> filterLabels, hotSearch;
    List<Banner> banners;
    Map<String, Activity> activities;
    NewPerson newPerson;
    List<Deal> flashSale, promoteSales;
    FullReduce fullReduce;
    FullGift fullGift;
    List<Pubs> pubs;
    List<Coupon> coupons;
    List<JsonObject> evaluations;
    List<Points> pointsMall;
    List<Help> help;
    JsonObject vip, invite, theme;
    Map<String, String> h5;

    /** 拼团活动：商品、成团人数、拼团价 */
    static final class GroupBuy { String activityId, commodityId; int size; double price; }

    List<GroupBuy> groupBuys;

    static Catalog load() throws IOException {
        try (Reader in = new InputStreamReader(Catalog.class.getResourceAsStream("catalog.json"), StandardCharsets.UTF_8)) {
            Catalog c = ShopServer.GSON.fromJson(in, Catalog.class);
            for (Product p : c.products)
                for (Classify f : c.classifies)
                    for (String[] s : f.subs) if (s[0].equals(p.sub)) p.first = f.id;
            return c;
        }
    }

    Product product(String id) {
        for (Product p : products) if (p.id.equals(id)) return p;
        throw new ShopServer.Err(1003, "商品不存在或已下架");
    }

    /** 门店：空 id（还没选门店）为默认门店 */
    Shop shop(String id) {
        if (id.isEmpty() || id.equals("null")) return shops.get(0);
        for (Shop s : shops) if (s.shopId.equals(id)) return s;
        throw new ShopServer.Err(1003, "门店不存在");
    }

    Classify classify(String id) {
        for (Classify c : classifies) if (c.id.equals(id)) return c;
        throw new ShopServer.Err(1003, "分类不存在");
    }

    Deal deal(List<Deal> deals, String activityId) {
        for (Deal d : deals) if (d.activityId.equals(activityId)) return d;
        throw new ShopServer.Err(1003, "活动不存在或已结束");
    }

    NewItem newItem(String productId) {
        for (NewItem n : newPerson.items) if (n.id.equals(productId)) return n;
        return null;
    }

    static String money(double v) { return String.format(Locale.ROOT, "%.2f", v); }
}
