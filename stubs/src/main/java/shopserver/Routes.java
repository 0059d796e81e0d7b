// Stand-in for the shop's server: the table of its endpoints (path -> handler) as the app's ServiceApi calls them.
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import shopserver.Catalog.Coupon;
import shopserver.Catalog.Deal;
import shopserver.Catalog.Help;
import shopserver.Catalog.NewItem;
import shopserver.Catalog.Product;
import shopserver.Catalog.Pubs;
import shopserver.Catalog.Shop;
import shopserver.ShopServer.Err;
import shopserver.ShopServer.Handler;
import shopserver.ShopServer.Ok;
import shopserver.ShopServer.Req;
import shopserver.ShopServer.Shape;
import shopserver.Store.Address;
import shopserver.Store.CartItem;
import shopserver.Store.Line;
import shopserver.Store.Order;
import shopserver.Store.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static shopserver.Catalog.money;
import static shopserver.ShopServer.m;
import static shopserver.ShopServer.page;
import static shopserver.ShopServer.pages;
import static shopserver.Store.time;

final class Routes {
    private static final String R = "api/rest/1.0/";
    private final ShopServer server;
    private final Store st;
    private final Catalog cat;

    private Routes(ShopServer server, Store st) { this.server = server; this.st = st; this.cat = st.cat; }

    static void register(ShopServer server, Store st) { new Routes(server, st).all(); }

    private void B(String path, Handler h) { server.route(path, Shape.BASE, h); }

    private void E(String path, Handler h) { server.route(path, Shape.ENTITY, h); }

    private void all() {
        // 首页、分类、主题
        B(R + "banner/list", q -> m("bannerList", map(filter(cat.banners, b -> b.type.equals(q.s("type").isEmpty() ? "1" : q.s("type"))),
                b -> m("carouselType", b.carouselType, "activity", b.activity, "comm", b.comm, "linkUrlAnd", b.link, "carouselPhoto", b.photo))));
        B(R + "home/firstClassifyList", q -> m("firstClassifyList", map(cat.classifies, c -> m("firstClassifyId", c.id, "firstClassifyName", c.name,
                "firstClassifyPhoto", "/img/classify/" + c.id + ".png", "firstClassifyThumb", "/img/classify/" + c.id + "_thumb.png", "isNewRecord", false))));
        B(R + "home/secondClassifyList", q -> m("secondClassifyList", map(cat.classify(q.need("firstClassifyId", "一级分类")).subs,
                s -> m("isNewRecord", false, "secondClassifyId", s[0], "secondClassifyName", s[1], "secondClassifyPhoto", "/img/classify/" + s[0] + ".png"))));
        E(R + "homePageSetting/balance", q -> cat.theme);
        B(R + "commodityActivity/commodityList", q -> {
            Catalog.Activity a = cat.activities.get(q.need("activityId", "活动"));
            if (a == null) throw new Err(1003, "活动不存在或已结束");
            return m("activity", m("activityName", a.name, "activityPhoto", a.photo, "commodityList", map(a.products, id -> prod(cat.product(id), optUser(q)))));
        });
        B(R + "commodityActivity/commodityListSY", q -> {
            int type = q.i("type", 0);
            if (type < 1 || type > 5) throw new Err(1002, "类型不正确");
            String first = cat.classifies.get(new int[]{3, 4, 0, 5, 2}[type - 1]).id;
            return m("activity", m("activityPhoto", "/img/jp/" + type + ".png", "commodityList", map(filter(cat.products, p -> p.first.equals(first)), p -> prod(p, optUser(q)))));
        });
        B(R + "commodityActivity/canUsedActivity", q -> {
            Shop s = cat.shop(q.s("stationId"));
            return m("1", s.acts.contains("1"), "2", s.acts.contains("2"), "3", s.acts.contains("3"));
        });
        B(R + "activityInfo/queryOnlineActivity", q -> {
            cat.shop(q.s("shopId"));
            return m("buyCouponInfoState", false, "saleInfoState", !cat.promoteSales.isEmpty());
        });
        B(R + "pubs/findPubsNameList", q -> m("pubsNameList", map(cat.pubs, p -> m("pubsId", p.pubsId, "activityName", p.activityName))));
        B(R + "pubs/findPubsRecommendCommList", q -> {
            String id = q.need("pubsId", "酒馆");
            List<Product> list = new ArrayList<>(cat.products);
            list.sort(Comparator.comparingInt((Product p) -> p.sales).reversed());
            if (!id.equals("00000000")) {
                Pubs pubs = first(cat.pubs, p -> p.pubsId.equals(id), "酒馆不存在");
                list = map(pubs.products, cat::product);
            }
            return productPage(list, q);
        });

        // 门店与城市
        B(R + "shop/city", q -> m("cityList", map(cat.cities, c -> m("cityId", c.cityId, "cityName", c.cityName, "isNewRecord", false, "parentId", "0", "sort", c.sort))));
        B(R + "shop/isopnecity", q -> {
            String name = q.need("cityName", "城市").replace("市", "");
            for (Catalog.City c : cat.cities) if (c.cityName.replace("市", "").equals(name)) return m("cityId", c.cityId, "cityName", c.cityName);
            return m("cityId", "", "cityName", q.s("cityName"));
        });
        B(R + "shop/list", this::shops);
        B(R + "shop/getMerchantListByTinyShop", this::shops);
        B(R + "shop/getRule", q -> {
            Shop s = cat.shop(q.s("shopId"));
            return m("merchantRules", m("deliveryTime", plain(s.deliveryTime), "deliveryMoney", plain(s.deliveryMoney), "deliveryFee", plain(s.deliveryFee)));
        });

        // 商品
        B(R + "commodity/commodityLabel", q -> {
            List<Object> labels = new ArrayList<>();
            for (String l : cat.filterLabels) labels.add(m("isNewRecord", false, "label", l, "value", String.valueOf(labels.size() + 1)));
            return m("commodityLabelList", labels);
        });
        B(R + "commodity/commodityListsolr", this::productList);
        B(R + "commodity/details", q -> {
            Product p = cat.product(q.need("commodityId", "商品"));
            // 规格：同一系列的商品
            List<Product> sizes = filter(cat.products, x -> x == p || p.series != null && p.series.equals(x.series));
            return m("commodityInfo1", detail(p, optUser(q), cat.shop(q.s("shopId"))), "sizeList", map(sizes, x -> m("commodityId", x.id, "commoditySize", x.size)),
                    "rebateSwitch", "close", "isAddShop", "1");
        });
        B(R + "commodity/ApifindCommDetailsNoprice", q -> m("commodityInfo", detail(cat.product(q.need("commodityId", "商品")), null, cat.shops.get(0))));
        B(R + "evaluate/evaluateList", q -> {
            String id = cat.product(q.need("commodityId", "商品")).id;
            List<JsonObject> all = filter(cat.evaluations, e -> e.get("commodityId").getAsString().equals(id));
            return m("evaluateList", map(page(all, q.i("pageNo", 1), size(q, 10)), e -> {
                JsonObject x = e.deepCopy();
                x.addProperty("userPhoto", q.host + "/userfiles/avatar/default.png");
                return x;
            }), "count", all.size());
        });
        B(R + "commodityActivity/limitCommNumNew", q -> {
            user(q);
            for (JsonElement e : q.arr("products")) {
                JsonObject o = e.getAsJsonObject();
                Product p = cat.product(o.get("commodityId").getAsString());
                if (o.get("commodityNumber").getAsInt() > p.stock) throw new Err(1004, p.name + "库存不足，仅剩" + p.stock + "件");
            }
            return null;
        });
        B(R + "seektable/hot", q -> search(optUser(q)));
        B(R + "seektable/clearHistory", q -> { User u = user(q); u.history.clear(); return search(u); });

        // 活动：限时抢购、促销、新人有礼、邀请有礼
        E("a/api/flash/sale/activity/hot/list", q -> flashSale(q));
        E("a/api/flash/sale/activity/list", q -> flashSale(q));
        E("a/api/flash/sale/activity/detail", q -> {
            Deal d = cat.deal(cat.flashSale, q.need("activityId", "活动"));
            long[] t = session();
            return m("activityId", d.activityId, "commodityId", d.commodityId, "remark", d.remark, "activityPrice", money(d.price), "orderLimit", String.valueOf(d.limit),
                    "beginTime", time(t[0]), "endTime", time(t[1]), "nowTime", time(System.currentTimeMillis()));
        });
        B(R + "activitySale/queryCommList", q -> {
            List<Map<String, Object>> all = map(cat.promoteSales, d -> m("activityId", d.activityId, "commodityId", d.commodityId, "activityPrice", money(d.price),
                    "commodityJoin", prod(cat.product(d.commodityId), optUser(q))));
            return m("commList", q.i("pageSize", 0) > 0 ? page(all, q.i("pageNo", 1), q.i("pageSize", 0)) : all, "count", all.size());
        });
        B(R + "commodity/newUser1", q -> {
            Catalog.NewPerson np = cat.newPerson;
            if (!np.activityId.equals(q.s("activityId"))) throw new Err(1003, "活动不存在或已结束");
            List<Map<String, Object>> all = new ArrayList<>();
            for (NewItem n : np.items) {
                Map<String, Object> x = prod(cat.product(n.id), null);
                x.putAll(m("activityDescribe", "新人专享" + money(n.price) + "元，限购" + n.limit + "件", "astrictPrice", money(n.price), "sort", all.size() + 1, "str", 0, "end", 0));
                all.add(x);
            }
            int size = size(q, 20), pageNo = Math.max(1, q.i("pageNo", 1));
            return m("activityPhoto", np.photo, "column2", np.color, "commodityList", page(all, pageNo, size), "count", pages(all.size(), size), "pageNo", pageNo, "pageSize", size);
        });
        B(R + "order/queryUserPayOrderCount", q -> m("data", !st.isNew(optUser(q))));
        B(R + "order/queryUserActivityState", q -> m("userType", st.isNew(optUser(q)) ? "1" : "2"));
        B(R + "order/queryInviteReturnmoney", q -> m("activityType", "1"));
        B(R + "order/queryOrderActivityRecordList", q -> {
            User u = user(q);
            double rate = cat.invite.get("returnRate").getAsDouble();
            List<Order> list = filter(new ArrayList<>(st.orders.values()), o -> o.paid > 0 && invitees(u).stream().anyMatch(x -> x.userId.equals(o.userId)));
            Collections.reverse(list);
            return m("list", map(list, o -> {
                String mobile = st.users.get(o.userId).mobile;
                return m("orderId", o.orderId, "mobile", mobile.substring(0, 3) + "****" + mobile.substring(7), "createTime", time(o.created), "returnMoney", money(o.total * rate));
            }));
        });
        B(R + "commodityActivity/inviteActivity", q -> {
            User u = user(q);
            JsonObject iv = cat.invite;
            int stage = iv.get("stage").getAsInt(), coupon = iv.get("coupon").getAsInt(), n = invitees(u).size(), rank = ranking().indexOf(u);
            return m("avtivityContent", iv.get("content"), "ranking", rank < 0 ? null : String.valueOf(rank + 1), "userNum", n, "stageNum", n / stage + 1,
                    "userNumNext", stage - n % stage, "couponNum", String.valueOf(coupon), "userHaveCoupon", String.valueOf(n / stage * coupon),
                    "userList", map(invitees(u), x -> q.host + x.avatarUrl), "startTime", iv.get("startTime"), "endTime", iv.get("endTime"));
        });
        B(R + "commodityActivity/invitedUsersRankingList", q -> m("list", map(ranking(), u -> m("wxName", u.nickname,
                "model", u.mobile.substring(0, 3) + "****" + u.mobile.substring(7), "countNum", invitees(u).size()))));
        E("a/api/credit/commodity/list", q -> {
            int size = size(q, 10), pageNo = Math.max(1, q.i("pageNo", 1));
            List<Map<String, Object>> all = map(cat.pointsMall, c -> {
                String img = "/userfiles/credit/" + c.id;
                return m("creditCommodityId", c.id, "creditCommodityName", c.name, "creditCommodityImage", img + ".png", "commodityId", c.commodityId,
                        "commodityName", c.name, "carouselPhoto1", img + "_1.png", "carouselPhoto2", img + "_2.png", "carouselPhoto3", img + "_3.png",
                        "credit", c.credit, "couponAmount", c.couponAmount, "couponType", c.couponType);
            });
            return m("list", page(all, pageNo, size), "pageNo", pageNo, "pageSize", size, "total", all.size(), "totalPage", pages(all.size(), size));
        });

        // 优惠券、收藏、反馈
        E("a/api/coupon/commodity/list", q -> {
            Product p = cat.product(q.need("commodityId", "商品"));
            User u = optUser(q);
            return map(filter(cat.coupons, c -> c.products.isEmpty() || c.products.contains(p.id)), c -> m("activityId", c.activityId,
                    "enable_fetch", u == null || !u.coupons.contains(c.activityId), "activityFaceValue", c.value, "activityUseRule", c.rule,
                    "activityName", c.name, "activityImage", c.image, "commodityId", p.id, "activityType", c.type));
        });
        E("a/api/coupon/commodity/acquire", q -> {
            User u = user(q);
            String id = q.need("outActivityId", "优惠券");
            Coupon c = first(cat.coupons, x -> x.activityId.equals(id), "优惠券不存在");
            if (!u.coupons.add(c.activityId)) throw new Err(1004, "您已领取过该优惠券");
            return new Ok(m(), "领取成功");
        });
        B(R + "collectCommodity/collect", q -> {
            User u = user(q);
            Product p = cat.product(q.need("commodityId", "商品"));
            switch (q.s("collectType")) {
                case "1": u.collects.add(p.id); return new Ok(overview(u), "关注成功");
                case "2": u.collects.remove(p.id); return new Ok(overview(u), "已取消关注");
                default: throw new Err(1002, "操作类型不正确");
            }
        });
        B(R + "collectCommodity/collectList", q -> {
            User u = user(q);
            List<Product> list = map(new ArrayList<>(u.collects), cat::product);
            Collections.reverse(list);
            return m("items", map(page(list, q.i("pageNo", 1), size(q, Integer.MAX_VALUE)), p -> prod(p, u)), "count", list.size());
        });
        B(R + "seektable/addFeedback", q -> {
            User u = user(q);
            st.feedback.add(m("userId", u.userId, "content", q.need("content", "反馈内容"), "createTime", time(System.currentTimeMillis())));
            return new Ok(null, "感谢您的反馈");
        });

        // 购物车
        B(R + "shoppingCartNew/add", q -> {
            User u = user(q);
            Product p = cat.product(q.need("commodityId", "商品"));
            int n = q.i("commodityNumber", 1);
            if (n < 1) throw new Err(1002, "购买数量最小为1");
            List<CartItem> cart = st.cart(u, cat.shop(q.s("shopId")));
            CartItem c = cart.stream().filter(x -> x.commodityId.equals(p.id)).findFirst().orElse(null);
            if (n > p.stock) throw new Err(1004, p.stock == 0 ? "商品已售罄" : "库存不足，最多可购买" + p.stock + "件");
            if (c == null) {
                c = new CartItem();
                c.id = st.nextId("cart");
                c.commodityId = p.id;
                cart.add(c);
            }
            // 已在购物车中的商品改为本次的数量和冰镇数（购物车的冰镇调整送来的是总数）
            c.number = n;
            c.ice = Math.min(Math.max(0, q.i("freezeType", 0)), Math.min(p.frozen, n * bottles(p)));
            return new Ok(null, "已加入购物车");
        });
        B(R + "shoppingCartNew/edit", q -> {
            CartItem c = st.cartItem(q.need("shoppingCartId", "购物车商品"));
            Product p = cat.product(c.commodityId);
            String number = q.s("number");
            int n;
            if (number.isEmpty()) {
                if (!q.s("type").equals("1") && !q.s("type").equals("2")) throw new Err(1002, "操作类型不正确");
                n = c.number + (q.s("type").equals("1") ? 1 : -1);
            } else {
                n = q.i("number", -1);
                if (n == 0) { st.removeCartItem(c); return new Ok(null, "已删除"); }
            }
            if (n < 1) throw new Err(1002, "购买数量最小为1");
            if (n > p.stock) throw new Err(1004, "您最多只能购买" + p.stock + "件");
            c.number = n;
            c.ice = Math.min(c.ice, n * bottles(p));
            return null;
        });
        B(R + "shoppingCartNew/isSelect", q -> {
            String type = q.s("type");
            if (!type.equals("1") && !type.equals("2")) throw new Err(1002, "操作类型不正确");
            for (String id : q.need("shoppingCartId", "购物车商品").split(",")) {
                if (id.trim().isEmpty()) continue;
                CartItem c = st.cartItem(id.trim());
                if (type.equals("1") && c.number > cat.product(c.commodityId).stock) throw new Err(1004, cat.product(c.commodityId).name + "库存不足");
                c.selected = type.equals("1");
            }
            return null;
        });
        B(R + "shoppingCartNew/newFind5", q -> cartView(user(q), cat.shop(q.s("shopId"))));
        B(R + "shoppingCartNew/number", q -> {
            if (q.s("userId").isEmpty()) return m("number", "0");
            return m("number", String.valueOf(st.cart(user(q), cat.shop(q.s("shopId"))).stream().mapToInt(c -> c.number).sum()));
        });

        // 订单与支付
        B(R + "order/commitOrder", q -> {
            User u = user(q);
            Shop s = cat.shop(q.s("shopId"));
            List<CartItem> cart = st.cart(u, s);
            String ids = q.s("shoppingCartIds");
            List<CartItem> items = ids.isEmpty() ? filter(cart, c -> c.selected)
                    : map(Arrays.asList(ids.split(",")), id -> first(cart, c -> c.id.equals(id.trim()), "购物车中没有该商品"));
            if (items.isEmpty()) throw new Err(1004, "请选择要结算的商品");
            items.forEach(c -> c.selected = true);
            Order o = st.commit(u, s, items, addresses(u).stream().filter(a -> a.isDefault.equals("1")).findFirst().orElse(null));
            return m("orderId", o.orderId, "orderType", o.orderType, "realTotal", money(o.total), "createTime", time(o.created),
                    "currentTimeMillis", String.valueOf(System.currentTimeMillis()));
        });
        B(R + "order/list", q -> {
            User u = user(q);
            String state = q.s("orderState");
            List<Order> list = filter(new ArrayList<>(st.orders.values()), o -> o.userId.equals(u.userId) && !o.deleted && o.group == null && (state.isEmpty() || o.state.equals(state)));
            Collections.reverse(list);
            int size = size(q, 10);
            return m("list", map(page(list, q.i("pageNo", 1), size), this::order), "totalPage", pages(list.size(), size), "count", list.size());
        });
        B(R + "order/detail", q -> m("orders", order(order(q))));
        B(R + "order/cancel", q -> {
            Order o = order(q);
            if (!o.state.equals("1")) throw new Err(1004, "当前订单不能取消");
            st.cancel(o, "已取消");
            return new Ok(m("orders", order(o)), "订单已取消");
        });
        B(R + "order/delete", q -> {
            Order o = order(q);
            if (!o.state.equals("3") && !o.state.equals("4")) throw new Err(1004, "当前订单不能删除");
            o.deleted = true;
            return new Ok(m("orders", order(o)), "订单已删除");
        });
        B(R + "order/overview", q -> overview(user(q)));
        B(R + "order/pickupCode", q -> {
            Order o = order(q);
            if (!o.state.equals("2")) throw new Err(1004, o.state.equals("1") ? "订单未支付" : "订单已完成或已取消");
            Shop s = cat.shop(o.shopId);
            byte[] bits = o.pickupCode.getBytes();
            // Draws 200 pixels square in 8-pixel cells: a 2-cell white border around 21 by 21
            // cells, three finder squares in the corners like a QR code's, and the other cells set
            // from the pickup code's bytes and their position, so it looks like a QR code without
            // encoding the pickup code as one; the code itself is also returned as text.
            byte[] png = ShopServer.png(200, 200, (x, y) -> {
                int mx = x / 8 - 2, my = y / 8 - 2, fx = mx > 13 ? mx - 14 : mx, fy = my > 13 ? my - 14 : my;
                if (mx < 0 || my < 0 || mx > 20 || my > 20) return 0xffffff;
                boolean finder = fx < 7 && fy < 7 && !(mx > 13 && my > 13);
                boolean dark = finder ? Math.max(Math.abs(fx - 3), Math.abs(fy - 3)) != 2 : (bits[(mx * 21 + my) % bits.length] * 31 + mx * 7 + my * 13) % 3 == 0;
                return dark ? 0 : 0xffffff;
            });
            return m("code", Base64.getEncoder().encodeToString(png), "address", s.shopName + "  " + s.shopAddress, "pickupCode", o.pickupCode);
        });
        E(R + "carrierRoute/query", q -> track(order(q)));
        B(R + "order/orderPriceZero", q -> {
            Order o = payable(q);
            if (o.total > 0.001) throw new Err(1004, "订单金额不为0，请选择支付方式");
            st.pay(o);
            return new Ok(null, "支付成功");
        });
        E("a/api/sdk/pay/unified/order", q -> payRequest(q.s("payType"), payable(q).total));
        // 拼团：开团、参团各下一个拼团订单，同其他订单一样待支付，开团与参团返回微信支付参数
        E("a/api/sdk/android/group/buying/create/instance", q -> {
            User u = user(q);
            String id = q.need("activityId", "拼团活动");
            Catalog.GroupBuy g = first(cat.groupBuys, x -> x.activityId.equals(id), "拼团活动不存在或已结束");
            return payRequest("0", st.groupOrder(u, cat.shop(q.s("shopId")), g, st.nextId("group")).total);
        });
        E("a/api/sdk/android/group/buying/join/instance", q -> {
            User u = user(q);
            List<Order> members = st.members(q.need("instanceId", "拼团"));
            if (members.isEmpty()) throw new Err(1003, "拼团不存在或已结束");
            Order head = members.get(0);
            return payRequest("0", st.groupOrder(u, cat.shop(head.shopId), head.group, head.instanceId).total);
        });
        E("a/api/pay/sdk/android/group/buying/unified/order", q -> payRequest(q.s("column1"), group(payable(q)).total));
        E("a/api/group/buying/order/detail", q -> groupOrder(group(order(q))));
        E("a/api/group/buying/order/list", q -> {
            User u = user(q);
            List<Order> list = filter(new ArrayList<>(st.orders.values()), o -> o.userId.equals(u.userId) && o.group != null);
            Collections.reverse(list);
            return m("list", map(page(list, q.i("pageNo", 1), size(q, 10)), this::groupOrder));
        });
        B(R + "order/findGiftCardList", q -> {
            User u = user(q);
            List<Order> cards = filter(new ArrayList<>(st.orders.values()), o -> o.userId.equals(u.userId) && o.orderType.equals("30") && o.paid > 0);
            Collections.reverse(cards);
            return m("orderList", map(cards, o -> m("orderId", o.orderId, "state", o.state.equals("2") ? "1" : "3", "column1", "", "receiveCardName", "",
                    "orderDetail", map(o.lines, l -> m("imageUrl", l.p.thumb(), "itemTitle", l.p.name, "quantity", l.number, "skuId", l.p.id)))));
        });
        B(R + "order/findGiftCard", q -> {
            Order o = order(q);
            if (!o.orderType.equals("30") || o.paid == 0) throw new Err(1003, "礼品卡不存在");
            return m("data", m("orderList", list(m("orderId", o.orderId,
                    "orderDetail", map(o.lines, l -> m("imageUrl", l.p.thumb(), "itemTitle", l.p.name, "quantity", l.number))))));
        });

        // 用户：验证码、登录、资料、实名、注销、推送、消息、帮助
        E("a/api/app/sms/code", this::sendSms);
        E("a/api/app/user/login", q -> {
            String mobile = mobile(q);
            checkCode(mobile, q.s("captcha"));
            User u = st.userByMobile(mobile);
            if (u == null) {
                u = new User();
                u.userId = Store.uuid();
                u.mobile = mobile;
                u.nickname = "用户" + mobile.substring(7);
                u.userCode = "YQ" + u.userId.substring(0, 6).toUpperCase();
                String code = q.s("inviteCode");
                for (User x : st.users.values()) if (!code.isEmpty() && x.userCode.equals(code)) u.inviter = x.userId;
                st.users.put(u.userId, u);
                st.notify(u, "欢迎加入", "新人专享商品已为您准备好，快去看看吧");
            }
            return new Ok(m("userId", u.userId, "mobile", u.mobile, "nickname", u.nickname, "avatarUrl", u.avatarUrl, "userCode", u.userCode,
                    "authState", u.authState), "登录成功");
        });
        E("a/api/user/profile/get", q -> {
            User u = user(q);
            return m("userId", u.userId, "mobile", u.mobile, "nickname", u.nickname, "avatarUrl", u.avatarUrl, "userCode", u.userCode, "authState", u.authState,
                    "birthday", u.birthday, "area", u.area, "gender", u.gender, "mail", u.mail, "hobby", u.hobby, "info", u.info, "vipState", u.vip ? "1" : "0");
        });
        E("a/api/user/profile/update", q -> {
            User u = user(q);
            u.birthday = q.s("birthday"); u.area = q.s("area"); u.gender = q.s("gender"); u.mail = q.s("mail"); u.info = q.s("info");
            u.hobby = new ArrayList<>(Arrays.asList(ShopServer.GSON.fromJson(q.arr("hobby"), String[].class)));
            return new Ok(null, "保存成功");
        });
        E("a/api/user/asset", q -> {
            User u = user(q);
            // Credit and balance are fixed at 0 and "0.00" in this stub, although the points mall
            // prices its items in credit.
            return m("userId", u.userId, "credit", 0, "couponNum", u.coupons.size(), "vipState", u.vip ? "1" : "0", "balance", "0.00");
        });
        E("a/api/sdk/android/user/logout", q -> { user(q).devices.clear(); return null; });
        E("a/api/user/realAuth", q -> {
            User u = user(q);
            String name = q.need("name", "真实姓名"), card = q.need("cardNumber", "身份证号");
            // Only the shape of the ID number is checked, 17 digits then a digit or X; its check
            // character is not verified against the other digits, and the name is not checked
            // against the number.
            if (!card.matches("\\d{17}[\\dXx]")) throw new Err(1002, "身份证号格式不正确");
            if (u.authState.equals("1")) throw new Err(1004, "您已完成实名认证");
            u.realName = name; u.cardNumber = card; u.authState = "1";
            return new Ok(null, "认证成功");
        });
        E("a/api/user/cancel", q -> {
            User u = user(q);
            checkCode(u.mobile, q.s("captcha"));
            st.destroy(u);
            return new Ok(null, "账号已注销");
        });
        E("a/api/sdk/android/user/push/query", q -> m("state", user(q).push));
        E("a/api/sdk/android/user/push/open", q -> { user(q).push = 1; return null; });
        E("a/api/sdk/android/user/push/close", q -> { user(q).push = 0; return null; });
        E("a/api/sdk/android/push/device/bind", q -> {
            User u = user(q);
            String device = q.need("deviceNumber", "设备号");
            if (!u.devices.contains(device)) u.devices.add(device);
            return null;
        });
        E("a/api/push/list", q -> m("list", page(user(q).news, q.i("pageNo", 1), size(q, 20))));
        E("a/api/cms/column/list", q -> m("columns", map(cat.help, h -> m("id", h.id, "name", h.name))));
        E("a/api/cms/article/detail", q -> {
            String id = q.need("columnId", "栏目");
            Help h = first(cat.help, x -> x.id.equals(id), "内容不存在");
            return m("title", h.name, "content", h.content);
        });

        // 会员
        E("a/api/vip/user", q -> m("vipState", user(q).vip ? "1" : "0", "vipPrice", cat.vip.get("price").getAsString(), "vipEndTime", null));
        E("a/api/vip/hobby", q -> cat.vip.get("hobbies"));
        E("a/api/vip/right", q -> cat.vip.get("rights"));
        E("a/api/vip/tip", q -> cat.vip.get("tips"));
        E("a/api/vip/pay", q -> {
            if (user(q).vip) throw new Err(1004, "您已是会员");
            return payRequest(q.s("payType"), cat.vip.get("price").getAsDouble());
        });

        // 自提点/收货地址
        E("a/api/address/list", q -> m("list", map(addresses(user(q)), this::address)));
        E("a/api/h5/address/edit", q -> {
            List<Address> list = addresses(user(q));
            String id = q.s("addressId");
            Address a = id.isEmpty() ? new Address() : first(list, x -> x.addressId.equals(id), "地址不存在");
            a.name = q.need("name", "收货人");
            a.mobile = mobile(q);
            a.address = q.need("address", "收货地址");
            if (id.isEmpty()) {
                a.addressId = st.nextId("addr");
                list.add(a);
            }
            if (list.size() == 1 || q.s("isDefault").equals("1")) for (Address x : list) x.isDefault = x == a ? "1" : "0";
            return new Ok(m("addressId", a.addressId), "保存成功");
        });
        E("a/api/address/define", q -> {
            List<Address> list = addresses(user(q));
            String id = q.need("addressId", "地址");
            Address a = first(list, x -> x.addressId.equals(id), "地址不存在");
            switch (q.s("type")) {
                case "1": for (Address x : list) x.isDefault = x == a ? "1" : "0"; return new Ok(null, "已设为默认");
                case "2":
                    list.remove(a);
                    if (a.isDefault.equals("1") && !list.isEmpty()) list.get(0).isDefault = "1";
                    return new Ok(null, "已删除");
                default: throw new Err(1002, "操作类型不正确");
            }
        });
    }

    // ---- 请求里的用户、订单

    private User user(Req q) { return st.user(q.s("userId")); }

    /** 浏览类接口：没登录或用户已不存在时按游客 */
    private User optUser(Req q) { return st.users.get(q.s("userId")); }

    private Order order(Req q) { return st.order(q.need("orderId", "订单号"), q.s("userId")); }

    private Order payable(Req q) {
        Order o = order(q);
        if (!o.state.equals("1")) throw new Err(1004, "订单当前状态不能支付");
        return o;
    }

    private static Order group(Order o) {
        if (o.group == null) throw new Err(1003, "拼团订单不存在");
        return o;
    }

    private List<Address> addresses(User u) { return st.addresses.computeIfAbsent(u.userId, k -> new ArrayList<>()); }

    private String mobile(Req q) {
        String mobile = q.need("mobile", "手机号");
        if (!mobile.matches("1\\d{10}")) throw new Err(1002, "手机号格式不正确");
        return mobile;
    }

    private Object sendSms(Req q) {
        String mobile = mobile(q), code = String.format("%06d", st.random.nextInt(1000000));
        st.sms.put(mobile, code);
        // No text message goes out here; the code is only printed to standard output, so whoever
        // tests login or account cancellation reads it from the server's console.
        System.out.println("[shop-server] 短信验证码 " + mobile + " : " + code);
        return new Ok(null, "验证码已发送");
    }

    private void checkCode(String mobile, String code) {
        if (code.isEmpty()) throw new Err(1002, "请输入验证码");
        if (!code.equals(st.sms.get(mobile))) throw new Err(1002, "验证码错误");
        st.sms.remove(mobile);
    }

    private List<User> invitees(User u) { return filter(new ArrayList<>(st.users.values()), x -> x.inviter.equals(u.userId)); }

    private List<User> ranking() {
        List<User> list = filter(new ArrayList<>(st.users.values()), u -> !invitees(u).isEmpty());
        list.sort(Comparator.comparingInt((User u) -> invitees(u).size()).reversed());
        return list;
    }

    // ---- 应答内容

    /** 商品的通用字段（各列表实体按需读取），新人价只给新用户 */
    private Map<String, Object> prod(Product p, User u) {
        NewItem n = st.newPrice(p, u);
        return m("commodityId", p.id, "commodityName", p.name, "commoditySize", p.size, "commodityThumb", p.thumb(), "commodityUrl", p.thumb(),
                "commodityIconThumb", p.thumb(), "price", money(p.price), "retailPrice", money(p.price), "originalPrice", money(p.orig),
                "originalPrice1", money(p.orig), "proPrice", p.vip > 0 ? money(p.vip) : "", "qty", String.valueOf(p.stock), "frozenCount", String.valueOf(p.frozen),
                "commodityLabels", p.labels, "commodityLabel", n != null ? "新人有礼" : p.labels.isEmpty() ? "" : p.labels.get(0),
                "astrictPriceApp", n != null ? money(n.price) : "", "astrictQty", n != null ? String.valueOf(n.limit) : "", "summary", p.summary,
                "firstClassifyId", p.first, "secondClassifyId", p.sub, "salesVolume", p.sales, "isNewRecord", false, "defaultCommodity", "0",
                "defaultUrlAndroid", "", "activityId", "");
    }

    private Map<String, Object> detail(Product p, User u, Shop s) {
        Map<String, Object> x = prod(p, u);
        String pic = "/userfiles/commodity/" + p.id;
        List<String> describes = new ArrayList<>();
        NewItem n = st.newPrice(p, u);
        if (n != null) describes.add("新人专享：" + money(n.price) + "元，限购" + n.limit + "件");
        for (Deal d : cat.promoteSales) if (d.commodityId.equals(p.id)) describes.add("促销：特价" + money(d.price) + "元");
        for (Deal d : cat.flashSale) if (d.commodityId.equals(p.id)) describes.add("限时抢购：" + money(d.price) + "元");
        describes.add(cat.fullReduce.name);
        if (p.give != null) describes.add("买赠：买" + p.give.buy + "赠" + p.give.num);
        double score = cat.evaluations.stream().filter(e -> e.get("commodityId").getAsString().equals(p.id))
                .mapToInt(e -> e.get("communityGrade").getAsInt()).average().orElse(5);
        x.putAll(m("carouselPhoto1", pic + "_1.png", "carouselPhoto2", pic + "_2.png", "carouselPhoto3", pic + "_3.png", "videoPath", "",
                "detailsPhoto1", pic + "_d1.png", "detailsPhoto2", pic + "_d2.png", "freeShipping", "0",
                "isCollect", u != null && u.collects.contains(p.id) ? "1" : "2", "averageScore", String.format("%.1f", score), "activityDescribes", describes,
                "activityAbComms", gives(p), "buyAGiveBNum", p.give == null ? "" : String.valueOf(p.give.buy), "rulesGiftComms", rulesGifts(p),
                "isReturnMoney", "2", "returnMoney", "0", "commodityPackage", list(), "shopName", s.shopName));
        return x;
    }

    private List<Object> gives(Product p) {
        if (p.give == null) return list();
        Product g = cat.product(p.give.id);
        return list(m("commId", g.id, "commNum", String.valueOf(p.give.num), "isUseNum", "1", "commodityName", g.name, "commodityThumb", g.thumb()));
    }

    private List<Object> rulesGifts(Product p) {
        if (!cat.fullGift.has(p.id)) return list();
        Product g = cat.product(cat.fullGift.gift);
        return list(m("commodityName", g.name, "commodityThumb", g.thumb(), "fullPrice", plain(cat.fullGift.over), "commNum", String.valueOf(cat.fullGift.num)));
    }

    private static int bottles(Product p) {
        try { return Integer.parseInt(p.size); } catch (NumberFormatException e) { return 1; }
    }

    private Map<String, Object> productList(Req q) {
        User u = optUser(q);
        String first = q.s("firstClassifyId"), sub = q.s("secondClassifyId"), label = q.s("labelingId"), kw = q.s("content");
        if (!first.isEmpty()) cat.classify(first);
        if (u != null && !kw.isEmpty()) {
            u.history.remove(kw);
            u.history.add(0, kw);
            if (u.history.size() > 10) u.history.remove(10);
        }
        List<Product> list = filter(cat.products, p -> (first.isEmpty() || p.first.equals(first)) && (sub.isEmpty() || p.sub.equals(sub))
                && (label.isEmpty() || p.labels.contains(label)) && (!q.s("isHaveGoods").equals("1") || p.stock > 0)
                && (kw.isEmpty() || (p.name + p.summary + p.labels + cat.classify(p.first).name).contains(kw)));
        Comparator<Product> by = null;
        if (!q.s("priceRank").isEmpty()) by = Comparator.comparingDouble(p -> p.price);
        else if (!q.s("discountRank").isEmpty()) by = Comparator.comparingInt(p -> p.sales);
        if (by != null) list.sort(q.s("priceRank").equals("2") || q.s("discountRank").equals("2") ? by.reversed() : by);
        return productPage(list, q);
    }

    /** 商品分页：count与totalPage都是页数（分类页按count翻页） */
    private Map<String, Object> productPage(List<Product> list, Req q) {
        int size = size(q, 10);
        return m("count", pages(list.size(), size), "totalPage", pages(list.size(), size), "commodityList", map(page(list, q.i("pageNo", 1), size), p -> prod(p, optUser(q))));
    }

    private Map<String, Object> search(User u) {
        return m("hotList", map(cat.hotSearch, s -> m("seekContent", s)), "historyList", u == null ? list() : map(u.history, s -> m("seekContent", s)));
    }

    private Map<String, Object> shops(Req q) {
        String city = q.s("shopCityId").equals("null") ? "" : q.s("shopCityId");
        if (!q.s("commodityId").isEmpty()) cat.product(q.s("commodityId"));
        double lat = q.d("latitude"), lng = q.d("longitude");
        if (!city.isEmpty() && cat.cities.stream().noneMatch(c -> c.cityId.equals(city))) throw new Err(1003, "该城市暂未开通");
        List<Shop> list = filter(cat.shops, s -> city.isEmpty() || s.cityId.equals(city));
        list.sort(Comparator.comparingDouble(s -> km(s, lat, lng)));
        return m("shopList", map(list, s -> m("shopId", s.shopId, "organizationId", s.shopId, "organizeCode", "0101" + (cat.shops.indexOf(s) + 1),
                "shopName", s.shopName, "shopAddress", s.shopAddress, "tel", s.tel, "latitude", String.valueOf(s.latitude), "longitude", String.valueOf(s.longitude),
                "kilometer", lat == 0 && lng == 0 ? "" : String.format("%.1f", km(s, lat, lng)), "remoteDistance", "", "isCheck", false,
                "deliveryFee", plain(s.deliveryFee), "actualDeliveryFee", plain(s.deliveryFee), "minPriceLimit", plain(s.deliveryMoney),
                "startTime", s.startTime, "endTime", s.endTime, "shopType", "1", "storesScore", s.score, "synthesizeScore", s.score)));
    }

    private static double km(Shop s, double lat, double lng) {
        double r = Math.PI / 180, a = Math.sin((s.latitude - lat) * r / 2), b = Math.sin((s.longitude - lng) * r / 2);
        return 12742 * Math.asin(Math.sqrt(a * a + Math.cos(lat * r) * Math.cos(s.latitude * r) * b * b));
    }

    /** 限时抢购：每两小时一场，当前场次的开始和结束时间 */
    private static long[] session() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.MINUTE, 0); c.set(Calendar.SECOND, 0); c.set(Calendar.MILLISECOND, 0);
        c.set(Calendar.HOUR_OF_DAY, c.get(Calendar.HOUR_OF_DAY) / 2 * 2);
        return new long[]{c.getTimeInMillis(), c.getTimeInMillis() + 2 * 3600_000L};
    }

    private Map<String, Object> flashSale(Req q) {
        long[] t = session();
        boolean open = cat.shop(q.s("shopId")).acts.contains("2");
        return m("list", open ? map(cat.flashSale, d -> {
            Map<String, Object> x = prod(cat.product(d.commodityId), optUser(q));
            x.putAll(m("activityId", d.activityId, "activityPrice", money(d.price), "orderLimit", String.valueOf(d.limit), "remark", d.remark));
            return x;
        }) : list(), "beginTime", time(t[0]), "endTime", time(t[1]), "nowTime", time(System.currentTimeMillis()));
    }

    /** 购物车（满额赠活动的商品单独一组）及选中商品的金额 */
    private Map<String, Object> cartView(User u, Shop s) {
        List<CartItem> items = st.cart(u, s);
        Store.Sums sums = st.new Sums(u, items);
        Function<CartItem, Map<String, Object>> line = c -> {
            Product p = cat.product(c.commodityId);
            Map<String, Object> x = prod(p, u);
            x.putAll(m("shoppingCartId", c.id, "isSelect", c.selected ? "1" : "2", "commodityNumber", String.valueOf(c.number), "returnMoneyUserId", "",
                    "frozenCount", String.valueOf(c.ice), "commodityTotal", money(p.price * c.number), "buyAGiveBNum", p.give == null ? "" : String.valueOf(p.give.buy),
                    "activityAbComms", gives(p)));
            return x;
        };
        List<Map<String, Object>> full = map(filter(items, c -> cat.fullGift.has(c.commodityId)), line);
        return m("commodity", m("commodityList", map(filter(items, c -> !cat.fullGift.has(c.commodityId)), line),
                "fullPresentList", full.isEmpty() ? list() : list(m("fulllist", full))), "commodityTotal", money(sums.total()), "goodsTotal", money(sums.goods),
                "NULPrice", money(sums.nul), "PULPrice", money(sums.pul), "ifProLosePrice", money(sums.lose), "promotionInfo", sums.promotionInfo(),
                "shopName", s.shopName, "deliveryFee", plain(s.deliveryFee), "deliveryMoney", plain(s.deliveryMoney));
    }

    private Map<String, Object> order(Order o) {
        Shop s = cat.shop(o.shopId);
        return m("orderId", o.orderId, "orderType", o.orderType, "orderState", o.state, "createTime", time(o.created),
                "currentTimeMillis", String.valueOf(System.currentTimeMillis()), "payTime", o.paid > 0 ? time(o.paid) : "",
                "goodsTotal", money(o.goods), "discountTotal", money(o.discount), "deliveryFee", money(o.deliveryFee), "realTotal", money(o.total),
                "deliveryType", o.deliveryType, "shopId", s.shopId, "shopName", s.shopName, "shopAddress", s.shopAddress, "shopTel", s.tel,
                "consignee", o.consignee, "mobile", o.mobile, "address", o.address,
                "commodityList", map(o.lines, l -> m("commodityId", l.p.id, "commodityName", l.p.name, "commodityThumb", l.p.thumb(), "commoditySize", l.p.size,
                        "price", money(l.price), "commodityNumber", String.valueOf(l.number), "frozenCount", String.valueOf(l.ice))));
    }

    /**
     * 拼团订单（列表行与详情）。orderState：团里未取消的订单不到成团人数为"拼团中"，到了为"待取货"，取货后"已取货"，取消的"已取消"；
     * column11 "1" 为已支付，未支付的"拼团中""待取货"订单列表显示去支付；deliveryCode 1（取货码）只给已支付、已成团、未取货的订单；
     * 本服务没有退款、分享和投诉，unifiedOrder、shareInstance 为 0，returnType 为 "0"，这些按钮不显示
     */
    private Map<String, Object> groupOrder(Order o) {
        Line l = o.lines.get(0);
        int n = st.members(o.instanceId).size();
        String state = o.state.equals("4") ? "已取消" : o.state.equals("3") ? "已取货" : n >= o.group.size ? "待取货" : "拼团中";
        return m("orderId", o.orderId, "instanceId", o.instanceId, "orderDate", time(o.created), "orderState", state, "thumbPhoto", l.p.thumb(),
                "commodityName", l.p.name, "commoditySize", String.valueOf(l.number), "orderAmount", o.total, "personCount", String.valueOf(n),
                "column11", o.paid > 0 ? "1" : "0", "deliveryCode", o.paid > 0 && state.equals("待取货") ? 1 : 0,
                "unifiedOrder", 0, "shareInstance", 0, "returnType", "0");
    }

    private Map<String, Object> overview(User u) {
        int[] n = new int[5];
        for (Order o : st.orders.values()) if (o.userId.equals(u.userId) && !o.deleted && o.group == null) n[Integer.parseInt(o.state)]++;
        return m("waitPayCount", n[1], "waitReceiveCount", n[2], "finishCount", n[3], "cancelCount", n[4]);
    }

    /** 配送轨迹：门店、收货人、骑手（配送中时）的位置与进度 */
    private Map<String, Object> track(Order o) {
        if (o.paid == 0) throw new Err(1004, "订单未支付，暂无配送信息");
        Shop s = cat.shop(o.shopId);
        long now = System.currentTimeMillis(), trip = s.deliveryTime * 60_000L;
        // No geocoding here: the consignee point is put 0.004 to 0.014 degrees north and east of
        // the shop, picked by the address string's hash scaled to h in 0..1, so h 0 gives 0.004
        // north and 0.014 east, and the same address always lands on the same point.
        double h = (o.address.hashCode() & 0xffff) / 65535.0;
        double lat = s.latitude + 0.004 + 0.01 * h, lng = s.longitude + 0.004 + 0.01 * (1 - h);
        List<Object> route = list(m("content", "订单已提交", "time", time(o.created)), m("content", "订单已支付，门店正在备货", "time", time(o.paid)));
        Map<String, Object> x = m("predictTime", time(o.paid + trip), "carrierRouteList", route, "stationLatitude", String.valueOf(s.latitude),
                "stationLongitude", String.valueOf(s.longitude), "consigneeLatitude", String.format("%.6f", lat), "consigneeLongitude", String.format("%.6f", lng));
        // Nobody reports a rider position; five minutes after payment the rider is placed on the
        // straight line from shop to consignee by the elapsed share of deliveryTime, so 15 of 30
        // minutes puts it halfway and f stops at 1.
        if ("1".equals(o.deliveryType) && o.state.equals("2") && now - o.paid > 5 * 60_000L) {
            double f = Math.min(1, (now - o.paid) / (double) trip);
            route.add(m("content", "骑手已取货，正在配送", "time", time(o.paid + 5 * 60_000L)));
            x.put("latitude", String.format("%.6f", s.latitude + (lat - s.latitude) * f));
            x.put("longitude", String.format("%.6f", s.longitude + (lng - s.longitude) * f));
        }
        Collections.reverse(route);
        return x;
    }

    private Map<String, Object> address(Address a) {
        return m("addressId", a.addressId, "name", a.name, "mobile", a.mobile, "address", a.address, "isDefault", a.isDefault);
    }

    /** 支付请求：payType "2" 云闪付返回 tn，"0" 微信返回调起支付的参数；支付结果不回传，订单保持未支付 */
    private Object payRequest(String payType, double amount) {
        if (amount <= 0) throw new Err(1004, "支付金额不正确");
        String nonce = Store.uuid();
        // The tn is made up locally from the current time and part of a random id; UnionPay's
        // payment control expects a tn issued by UnionPay, while the app's UPPayAssistEx stub
        // never reads it.
        if (payType.equals("2")) return m("tn", String.valueOf(System.currentTimeMillis()) + nonce.substring(0, 9));
        if (!payType.equals("0")) throw new Err(1002, "不支持的支付方式");
        // The prepayid and sign are made up from a random id; WeChat Pay issues the prepayid from
        // its unified order and checks a sign computed over these fields with a merchant key, so
        // the WeChat SDK cannot complete a payment with these values.
        return m("appid", "wx0000000000000000", "partnerid", "1900000001", "prepayid", "wx" + nonce, "packageValue", "Sign=WXPay",
                "noncestr", nonce.substring(0, 16), "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", nonce.toUpperCase());
    }

    // ---- 小工具

    private static int size(Req q, int def) { return q.i("pageSize", def) > 0 ? q.i("pageSize", def) : def; }

    private static String plain(double v) { return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v); }

    private static <T, R> List<R> map(List<T> list, Function<T, R> f) { return list.stream().map(f).collect(Collectors.toList()); }

    private static <T> List<T> filter(List<T> list, Predicate<T> p) { return list.stream().filter(p).collect(Collectors.toList()); }

    private static <T> T first(List<T> list, Predicate<T> p, String missing) {
        return list.stream().filter(p).findFirst().orElseThrow(() -> new Err(1003, missing));
    }

    private static List<Object> list(Object... items) { return new ArrayList<>(Arrays.asList(items)); }
}
