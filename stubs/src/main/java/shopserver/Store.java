// Stand-in for the shop's server: the state it keeps while running (users, carts, orders, addresses, ...) and the sums of carts and orders.
package shopserver;

import shopserver.Catalog.Product;
import shopserver.Catalog.Shop;
import shopserver.ShopServer.Err;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import static shopserver.Catalog.money;
import static shopserver.ShopServer.m;

final class Store {
    static final long PAY_MILLIS = 30 * 60 * 1000L;

    static final class User {
        String userId, mobile, nickname, userCode, inviter = "", authState = "0", realName = "", cardNumber = "";
        String avatarUrl = "/userfiles/avatar/default.png", birthday = "", area = "", gender = "", mail = "", info = "";
        List<String> hobby = new ArrayList<>(), devices = new ArrayList<>(), history = new ArrayList<>();
        Set<String> collects = new LinkedHashSet<>(), coupons = new LinkedHashSet<>();
        List<Map<String, Object>> news = new ArrayList<>();
        boolean vip;
        int push = 1;
    }

    static final class CartItem {
        String id, commodityId;
        int number, ice;
        boolean selected = true;
    }

    static final class Line {
        Product p; int number, ice; double price;
        Line(Product p, int number, int ice, double price) { this.p = p; this.number = number; this.ice = ice; this.price = price; }
    }

    static final class Order {
        String orderId, orderType, state = "1", userId, shopId, consignee, mobile, address, deliveryType, pickupCode;
        long created, paid;
        double goods, discount, deliveryFee, total;
        List<Line> lines = new ArrayList<>();
        boolean deleted;
        Catalog.GroupBuy group; String instanceId; // 拼团订单：拼团活动和所在的团
    }

    static final class Address { String addressId, name, mobile, address, isDefault = "0"; }

    final Catalog cat;
    final Random random = new Random();
    final Map<String, String> sms = new HashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, List<CartItem>> carts = new HashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, List<Address>> addresses = new HashMap<>();
    final List<Map<String, Object>> feedback = new ArrayList<>();
    private int seq;

    Store(Catalog cat) { this.cat = cat; }

    String nextId(String prefix) { return prefix + (++seq); }

    static String uuid() { return UUID.randomUUID().toString().replace("-", ""); }

    static String time(long millis) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis)); }

    /** 请求里的 userId 对应的用户：没有为未登录，找不到为用户不存在 */
    User user(String userId) {
        if (userId.isEmpty() || userId.equals("null")) throw new Err(1001, "请先登录");
        User u = users.get(userId);
        if (u == null) throw new Err(1001, "用户不存在，请重新登录");
        return u;
    }

    User userByMobile(String mobile) {
        for (User u : users.values()) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    void notify(User u, String title, String content) {
        u.news.add(0, m("title", title, "content", content, "createTime", time(System.currentTimeMillis())));
    }

    /** 新用户：没有已支付的订单（未登录也按新用户） */
    boolean isNew(User u) {
        if (u == null) return true;
        for (Order o : orders.values()) if (o.userId.equals(u.userId) && o.paid > 0) return false;
        return true;
    }

    /** 新人价，用户不是新人或商品不在新人活动里时为 null */
    Catalog.NewItem newPrice(Product p, User u) { return isNew(u) ? cat.newItem(p.id) : null; }

    List<CartItem> cart(User u, Shop s) { return carts.computeIfAbsent(u.userId + "|" + s.shopId, k -> new ArrayList<>()); }

    /** 购物车商品（id 全局唯一，请求里只带 id） */
    CartItem cartItem(String id) {
        for (List<CartItem> list : carts.values()) for (CartItem c : list) if (c.id.equals(id)) return c;
        throw new Err(1003, "购物车中没有该商品");
    }

    void removeCartItem(CartItem item) { for (List<CartItem> list : carts.values()) list.remove(item); }

    /** 金额：商品原价合计、新人优惠、会员优惠、非会员开通会员可省、满减 */
    final class Sums {
        double goods, nul, pul, lose, promo;

        Sums(User u, List<CartItem> items) {
            for (CartItem c : items) {
                if (!c.selected) continue;
                Product p = cat.product(c.commodityId);
                goods += p.price * c.number;
                Catalog.NewItem n = newPrice(p, u);
                if (n != null) nul += (p.price - n.price) * Math.min(c.number, n.limit);
                else if (p.vip > 0 && u.vip) pul += (p.price - p.vip) * c.number;
                else if (p.vip > 0) lose += (p.price - p.vip) * c.number;
            }
            if (goods - nul - pul >= cat.fullReduce.over) promo = cat.fullReduce.minus;
        }

        double total() { return goods - nul - pul - promo; }

        Object promotionInfo() {
            if (promo <= 0) return "";
            Map<String, Object> detail = m(cat.fullReduce.id, m("name", cat.fullReduce.name, "amount", money(promo)));
            return ShopServer.GSON.toJson(m("promotionTotalPrice", money(promo), "promotionDetailMap", detail));
        }
    }

    /** 下单：有默认地址时配送（不满起送金额收配送费），否则到店自提；只买礼品卡也是自提。满额赠活动商品满额时加0元赠品。扣库存，清出购物车 */
    Order commit(User u, Shop s, List<CartItem> items, Address a) {
        Sums sums = new Sums(u, items);
        Order o = newOrder(u, s);
        boolean cardsOnly = true;
        double full = 0;
        for (CartItem c : items) {
            Product p = cat.product(c.commodityId);
            o.lines.add(new Line(p, c.number, c.ice, p.price));
            if (p.give != null && c.number >= p.give.buy) o.lines.add(new Line(cat.product(p.give.id), p.give.num, 0, 0));
            cardsOnly &= p.giftCard();
            if (cat.fullGift.has(p.id)) full += p.price * c.number;
        }
        if (full >= cat.fullGift.over) o.lines.add(new Line(cat.product(cat.fullGift.gift), cat.fullGift.num, 0, 0));
        for (Line l : o.lines) if (l.p.stock < l.number) throw new Err(1004, l.p.name + "库存不足");
        o.orderType = cardsOnly ? "30" : "1";
        o.deliveryType = a != null && !cardsOnly ? "1" : "2";
        o.goods = sums.goods;
        o.discount = sums.nul + sums.pul + sums.promo;
        o.deliveryFee = o.deliveryType.equals("1") && sums.total() < s.deliveryMoney ? s.deliveryFee : 0;
        o.total = Math.max(0, sums.total()) + o.deliveryFee;
        o.consignee = a != null ? a.name : u.nickname;
        o.mobile = a != null ? a.mobile : u.mobile;
        o.address = o.deliveryType.equals("1") ? a.address : s.shopAddress;
        for (Line l : o.lines) l.p.stock -= l.number;
        for (CartItem c : items) removeCartItem(c);
        orders.put(o.orderId, o);
        notify(u, "订单已提交", "订单" + o.orderId + "已提交，请在30分钟内完成支付");
        return o;
    }

    /** 新订单：订单号、用户、门店、下单时间、取货码 */
    private Order newOrder(User u, Shop s) {
        Order o = new Order();
        o.orderId = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++seq % 10000);
        o.userId = u.userId;
        o.shopId = s.shopId;
        o.created = System.currentTimeMillis();
        o.pickupCode = String.format("%06d", random.nextInt(1000000));
        return o;
    }

    /** 拼团订单：团未满员时一件拼团价商品，到店自提，待支付；扣库存 */
    Order groupOrder(User u, Shop s, Catalog.GroupBuy g, String instanceId) {
        List<Order> members = members(instanceId);
        if (members.size() >= g.size) throw new Err(1004, "该团已满员");
        for (Order x : members) if (x.userId.equals(u.userId)) throw new Err(1004, "您已在该团中");
        Product p = cat.product(g.commodityId);
        if (p.stock < 1) throw new Err(1004, p.name + "库存不足");
        Order o = newOrder(u, s);
        o.orderType = "10";
        o.deliveryType = "2";
        o.group = g;
        o.instanceId = instanceId;
        o.lines.add(new Line(p, 1, 0, g.price));
        o.goods = p.price;
        o.discount = p.price - g.price;
        o.total = g.price;
        p.stock--;
        orders.put(o.orderId, o);
        notify(u, "拼团订单已提交", "拼团订单" + o.orderId + "已提交，请在30分钟内完成支付");
        return o;
    }

    /** 团里未取消的订单，人数到成团人数即成团 */
    List<Order> members(String instanceId) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) if (instanceId.equals(o.instanceId) && !o.state.equals("4")) list.add(o);
        return list;
    }

    Order order(String orderId, String userId) {
        Order o = orders.get(orderId);
        if (o == null || o.deleted || !userId.isEmpty() && !o.userId.equals(userId)) throw new Err(1003, "订单不存在");
        return o;
    }

    void cancel(Order o, String why) {
        o.state = "4";
        for (Line l : o.lines) l.p.stock += l.number;
        User u = users.get(o.userId);
        if (u != null) notify(u, "订单已取消", "订单" + o.orderId + why);
    }

    void pay(Order o) {
        o.state = "2";
        o.paid = System.currentTimeMillis();
        notify(users.get(o.userId), "订单已支付", "订单" + o.orderId + "已支付，门店正在备货");
    }

    /** 超过30分钟未支付的订单自动取消 */
    void expireOrders() {
        long now = System.currentTimeMillis();
        for (Order o : orders.values()) if (o.state.equals("1") && now - o.created > PAY_MILLIS) cancel(o, "超时未支付，已自动取消");
    }

    void destroy(User u) {
        users.remove(u.userId);
        addresses.remove(u.userId);
        carts.keySet().removeIf(k -> k.startsWith(u.userId + "|"));
        orders.values().removeIf(o -> o.userId.equals(u.userId));
    }
}
