/*
 * Seed data of the stand-in for the lxy app's enterprise back end (the real one cannot be had):
 * accounts, enterprises, notice categories, notices with attachments, push messages and board
 * counts, shaped after the app's requests and models. All passwords are 123456.
 */
package stubserver;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

final class Seed {
    private Seed() { }

    static void load(BackendServer s) {
        BackendServer.Stored png = s.storeFile("现场照片.png", png(32, 24));          // F1
        BackendServer.Stored pdf = s.storeFile("供应商管理制度.pdf", pdf("Supplier rules")); // F2

        // id, type (0 core / 1 supplier), name, status, core, first board count, then INFO in its order
        ent(s, "E1", 0, "华南制造有限公司", 1, "", 1, "91440101MA59H1N001|华南制造|020-82216600|020-82216601|广州市黄埔区科学大道100号|张三|020-82216600|13800000001|zhangsan@example.com");
        ent(s, "E2", 0, "华东电子有限公司", 1, "", 21, "91320505MA1XD2E002|华东电子|0512-66381200|0512-66381201|苏州市工业园区星湖街88号|钱七|0512-66381200|13800000005|qianqi@example.com");
        ent(s, "E3", 0, "西南机械有限公司", 0, "", 41, "91510100MA6XN3J003|西南机械|028-85123400|028-85123401|成都市高新区天府大道199号|吴十|028-85123400|13800000008|wushi@example.com");
        ent(s, "S1", 1, "广州精密配件厂", 1, "E1", 2, "91440113MA5JM4P004|精密配件|020-34567800|020-34567801|广州市番禺区市桥街12号|李四|020-34567800|13800000002|lisi@example.com");
        ent(s, "S2", 1, "深圳包装材料公司", 1, "E1", 31, "91440300MA5FB5Z005|深圳包装|0755-26701900|0755-26701901|深圳市宝安区新安路66号|周九|0755-26701900|13800000007|zhoujiu@example.com");

        String[] users = {"u1 zhangsan 1 张三 CORE E1 管理员", "u2 lisi 2 李四 SUPPLIER S1 管理员", "u3 wangwu 3 王五 USER - -",
                "u4 zhaoliu 4 赵六 BACKSTAGE - 运营管理员", "u5 qianqi 5 钱七 CORE E2 管理员", "u6 sunba 6 孙八 CORE E1 普通员工",
                "u7 zhoujiu 7 周九 SUPPLIER S2 管理员", "u8 wushi 8 吴十 CORE E3 管理员"};
        for (String line : users) {
            String[] f = line.replace("-", "").split(" ", -1);
            s.addUser(f[0], f[1], "1380000000" + f[2], f[3], f[4], f[5], f[6]).email = f[1] + "@example.com";
        }

        String[][] cats = {{"C1", "E1", "通知"}, {"C2", "E1", "公告"}, {"C3", "E1", "制度"}, {"C4", "E2", "通知"}, {"C5", "E3", "通知"}};
        for (String[] c : cats) {
            BackendServer.Cat cat = new BackendServer.Cat();
            cat.id = c[0]; cat.entId = c[1]; cat.name = c[2]; cat.code = cat.id.equals("C2") ? 2 : cat.id.equals("C3") ? 3 : 1;
            s.cats.add(cat);
        }

        String[] notices = {"五一劳动节放假安排|5月1日至5日放假。", "供应商质量管理制度|来料检验标准更新。", "第二季度采购计划|请确认产能。",
                "规范送货单填写的通知|须注明订单号。", "仓库收货时间调整|改为8:30至17:00。", "年度优秀供应商评选结果|感谢支持。",
                "发票开具规范说明|备注栏填订单号。", "系统升级维护的通知|5月18日晚停机。", "端午节放假安排|6月10日放假。",
                "物料包装标准|须使用防潮包装。", "对账周期调整公告|改为每半月一次。", "供应商管理制度修订|详见附件。"};
        for (int no = 1; no <= notices.length; no++) {
            String[] tc = notices[no - 1].split("\\|");
            BackendServer.Notice n = s.addNotice("N" + no, s.users.get("u1"), tc[0], tc[1], String.format("2024-05-%02d 09:30", no));
            n.rcpt.put("u2", no <= 7);    // 李四 has read N1..N7
            n.rcpt.put("u7", no <= 10);   // 周九 has read N1..N10
            n.rcpt.put("u6", no <= 11);   // 孙八 has read N1..N11
        }
        s.addFile(s.notices.get(11), "A1", png.name, png.uri);
        s.addFile(s.notices.get(11), "A2", pdf.name, pdf.uri);
        s.addNotice("N13", s.users.get("u5"), "华东电子内部培训通知", "本周五下午举行质量体系培训。", "2024-05-13 10:00");

        int id = 0;
        for (String u : new String[]{"u1", "u2"}) {
            for (int k = 1; k <= 12; k++)
                msg(s, ++id, u, 1, "采购订单PO" + (20240600 + k) + (k % 2 == 0 ? "已确认交期" : "已下达，请确认"), "PO" + (20240600 + k), "06-" + (10 + k) + " 10:15", k <= 7);
            String[] other = {"入库单RK0601已入库", "5月对账单DZ05已生成", "发票FP0601已审核", "供应商深圳包装材料公司资料变更待审批", "核心企业西南机械有限公司注册待审批"};
            for (int t = 2; t <= 6; t++) msg(s, ++id, u, t, other[t - 2], "NO0" + t, "06-23 11:0" + t, t % 2 == 1);
            BackendServer.Msg hw = msg(s, ++id, u, 7, "", "", "06-23 11:07", false);
            hw.content = BackendServer.GSON.toJson(BackendServer.m("supplierName", "广州精密配件厂", "orderNo", "HW0601",
                    "content", "华为新下达生产采购订单，请确认交货时间", "time", hw.time, "type", 1));
        }

        s.hwBoard.put("cancelOrderQuantity", 2);
        s.hwBoard.put("changedOrderQuantity", 5);
        s.hwBoard.put("deliveryTimeChangedOrderQuantity", 3);
        s.hwBoard.put("newOrderQuantity", 8);
    }

    private static void ent(BackendServer s, String id, int type, String name, int status, String core, int count, String info) {
        BackendServer.Ent e = s.addEnt(id, type, name, status, core, "2024-03-01 09:00");
        String[] v = info.split("\\|");
        for (int k = 0; k < v.length; k++) e.info.put(BackendServer.INFO[k], v[k]);
        for (String key : type == 0 ? BackendServer.CORE_COUNTS : BackendServer.SUPPLIER_COUNTS) e.counts.put(key, count++);
    }

    private static BackendServer.Msg msg(BackendServer s, int id, String user, int type, String text, String orderNo, String time, boolean read) {
        BackendServer.Msg m = new BackendServer.Msg();
        m.id = "M" + id; m.userId = user; m.type = type; m.time = "2024-" + time; m.state = read ? 1 : 0;
        m.content = BackendServer.GSON.toJson(BackendServer.m("content", text, "orderNo", orderNo));
        s.msgs.add(m);
        return m;
    }

    /** A small PNG with a gradient. */
    static byte[] png(int w, int h) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, (40 + x * 6) << 16 | (120 + y * 4) << 8 | 200);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** A valid one-page PDF showing one line of text. */
    static byte[] pdf(String text) {
        String stream = "BT /F1 18 Tf 40 60 Td (" + text + ") Tj ET";
        String[] objs = {"<</Type/Catalog/Pages 2 0 R>>", "<</Type/Pages/Kids[3 0 R]/Count 1>>",
                "<</Type/Page/Parent 2 0 R/MediaBox[0 0 300 120]/Contents 4 0 R/Resources<</Font<</F1 5 0 R>>>>>>",
                "<</Length " + stream.length() + ">>\nstream\n" + stream + "\nendstream", "<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>"};
        StringBuilder sb = new StringBuilder("%PDF-1.4\n"), xref = new StringBuilder();
        for (int k = 0; k < objs.length; k++) {
            xref.append(String.format("%010d 00000 n \n", sb.length()));
            sb.append(k + 1).append(" 0 obj\n").append(objs[k]).append("\nendobj\n");
        }
        int at = sb.length();
        sb.append("xref\n0 6\n0000000000 65535 f \n").append(xref).append("trailer\n<</Size 6/Root 1 0 R>>\nstartxref\n").append(at).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
