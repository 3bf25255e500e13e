// Stand-in replacement for the app's back-end server, for tests and local runs: in-memory state seeded
// from /stub-data.json, every answer computed from that state and the request.
package stubserver;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.math.*;
import java.net.*;
import java.security.*;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
	public final Map<String, Account> accounts = new ConcurrentHashMap<>();
	public final Map<String, Map<String, String>> invoices = new ConcurrentHashMap<>();
	public PublicKey publicKey;
	public final Map<String, byte[]> files = new ConcurrentHashMap<>();
	final Map<String, String> tokens = new ConcurrentHashMap<>();
	List<Map<String, String>> cities;
	private final String privateKey;
	private final int port;
	private final HttpServer server;
	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]*)\""), FILE = Pattern.compile("filename=\"([^\"]*)\"");

	record Part(String fileName, byte[] data) {}

	static class Seed {
		List<Account> accounts;
		List<Map<String, String>> cities, invoices;
	}

	static class Fail extends RuntimeException {
		Fail(String m) { super(m); }
	}

	public StubServer(int port) {
		this.port = port;
		try (InputStream in = StubServer.class.getResourceAsStream("/stub-data.json")) {
			Seed seed = gson.fromJson(new InputStreamReader(in, UTF_8), Seed.class);
			cities = seed.cities;
			for (Map<String, String> inv : seed.invoices) invoices.put(inv.get("orderId"), inv);
			for (Account a : seed.accounts) {
				accounts.put(a.phone, a);
				for (String f : new String[] {a.headPic, a.idPic, a.dcPic}) {
					InputStream r = f == null || f.isEmpty() ? null : StubServer.class.getResourceAsStream("/" + f);
					if (r != null) try (r) { files.put(f, r.readAllBytes()); }
				}
			}
			KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
			g.initialize(1024);
			KeyPair kp = g.generateKeyPair();
			publicKey = kp.getPublic();
			privateKey = Base64.getEncoder().encodeToString(kp.getPrivate().getEncoded());
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		server.createContext("/", this::handle);
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18230;
		new StubServer(port).start();
		System.out.println("stub server on http://127.0.0.1:" + port + "/");
	}

	private void handle(HttpExchange ex) throws IOException {
		int status = 200;
		Map<String, Object> res = new LinkedHashMap<>();
		try {
			String path = ex.getRequestURI().getPath().substring(1);
			Map<String, Object> p = params(ex);
			byte[] img = path.startsWith("files/") ? files.get(path.substring(6))
					: path.equals("user/avatar") ? files.get(String.valueOf(user(p).headPic)) : null;
			if (img != null) {
				send(ex, 200, img.length > 0 && img[0] == (byte) 0x89 ? "image/png" : "image/jpeg", img);
				return;
			}
			if (path.startsWith("files/") || path.equals("user/avatar")) {
				status = 404;
				throw new Fail("文件不存在");
			}
			res.put("code", 0);
			res.put("msg", "ok");
			res.put("data", route(path, p));
		} catch (Exception e) {
			res.put("code", 1);
			res.put("msg", e instanceof Fail ? e.getMessage() : "服务器错误");
		}
		send(ex, status, "application/json; charset=UTF-8", gson.toJson(res).getBytes(UTF_8));
	}

	private synchronized Object route(String path, Map<String, Object> p) {
		switch (path) {
		case "login": {
			Account a = accounts.get(s(p, "phone"));
			if (a == null || !a.password.equals(s(p, "password"))) throw new Fail("手机号或密码错误");
			return token(a);
		}
		case "register": {
			String phone = s(p, "phone"), pw = s(p, "password");
			if (!phone.matches("1[3-9]\\d{9}") || pw.isEmpty()) throw new Fail("请输入正确的手机号和密码");
			if (accounts.containsKey(phone)) throw new Fail("该手机号已注册");
			Account a = new Account();
			a.phone = a.userName = phone;
			a.password = pw;
			a.status = a.idPicStatus = a.dcPicStatus = "1";
			a.headPic = a.idPic = a.dcPic = "";
			a.funds = "0.00";
			accounts.put(phone, a);
			return token(a);
		}
		case "user/info": {
			Account a = user(p);
			return Map.of("userId", a.phone, "userName", a.userName, "phone", a.phone, "status", a.status,
					"headPic", url(a.headPic), "idPic", url(a.idPic), "dcPic", url(a.dcPic),
					"idPicStatus", a.idPicStatus, "dcPicStatus", a.dcPicStatus, "funds", a.funds);
		}
		case "user/head": {
			Account a = user(p);
			a.headPic = store(a, p.get("pic"));
			return url(a.headPic);
		}
		case "auth/pic": {
			Account a = user(p);
			String type = s(p, "picType");
			if (!type.equals("1") && !type.equals("2")) throw new Fail("图片类型错误");
			String name = store(a, p.get("pic"));
			if (type.equals("1")) {
				a.idPic = name;
				a.idPicStatus = "1";
			} else {
				a.dcPic = name;
				a.dcPicStatus = "1";
			}
			return "上传成功";
		}
		case "auth/pics": {
			Account a = user(p);
			String id = store(a, p.get("idCardPic")), dl = store(a, p.get("dlPic"));
			a.idPic = id;
			a.dcPic = dl;
			a.idPicStatus = a.dcPicStatus = "1";
			return "上传成功";
		}
		case "city/list":
			return cities;
		case "discount":
			return LocalDate.now().toString();
		case "invoice/info": {
			Map<String, String> inv = invoices.get(s(p, "orderId"));
			if (inv == null) throw new Fail("未找到发票信息");
			return inv;
		}
		case "invoice/submit": {
			String id = s(p, "orderId");
			if (id.isEmpty()) throw new Fail("订单号不能为空");
			if (invoices.containsKey(id) && invoices.get(id).get("expressId") != null) throw new Fail("发票已寄出");
			Map<String, String> inv = new LinkedHashMap<>();
			inv.put("orderId", id);
			for (String k : new String[] {"title", "userName", "phone", "postcode", "address"}) inv.put(k, s(p, k));
			invoices.put(id, inv);
			return "提交成功";
		}
		case "recharge/order": {
			user(p);
			String no = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (int) (Math.random() * 900000 + 100000);
			return Map.of("outTradeNo", no, "partner", "2088000000000000", "account", "pay@zaldarix.cn",
					"privateKey", privateKey, "signType", "RSA");
		}
		case "trade/list": {
			List<Account.Trade> t = user(p).trades;
			int rows = Math.max(1, num(s(p, "rows"), 10)), from = Math.max(0, num(s(p, "pageNum"), 0)) * rows;
			return from >= t.size() ? List.of() : new ArrayList<>(t.subList(from, Math.min(t.size(), from + rows)));
		}
		case "withdraw/funds":
			return user(p).funds;
		case "withdraw": {
			Account a = user(p);
			if (s(p, "accountNumber").isEmpty() || s(p, "credentials").isEmpty()) throw new Fail("请填写完整的提现信息");
			BigDecimal m = money(s(p, "money")), funds = new BigDecimal(a.funds);
			if (m == null || m.signum() <= 0 || m.compareTo(funds) > 0) throw new Fail("可提现金额不足");
			a.funds = fmt(funds.subtract(m));
			addTrade(a, "提现", "-" + fmt(m));
			return a.funds;
		}
		default:
			throw new Fail("接口不存在");
		}
	}

	private Map<String, String> token(Account a) {
		String t = UUID.randomUUID().toString();
		tokens.put(t, a.phone);
		return Map.of("token", t);
	}

	private Account user(Map<String, Object> p) {
		String phone = tokens.get(s(p, "token"));
		Account a = phone == null ? null : accounts.get(phone);
		if (a == null) throw new Fail("请先登录");
		return a;
	}

	private String store(Account a, Object part) {
		if (!(part instanceof Part f) || f.data.length == 0) throw new Fail("请选择图片");
		int dot = f.fileName.lastIndexOf('.');
		String name = a.phone + "_" + UUID.randomUUID().toString().substring(0, 8) + (dot < 0 ? ".jpg" : f.fileName.substring(dot));
		files.put(name, f.data);
		return name;
	}

	private String url(String name) {
		return name == null || name.isEmpty() ? "" : "http://127.0.0.1:" + port + "/files/" + name;
	}

	private void addTrade(Account a, String name, String money) {
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		a.trades.add(0, new Account.Trade(String.valueOf(a.trades.size() + 1), name, money, time));
	}

	private static String s(Map<String, Object> p, String k) {
		Object v = p.get(k);
		return v instanceof String ? ((String) v).trim() : "";
	}

	private static BigDecimal money(String v) {
		try {
			return new BigDecimal(v);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static int num(String v, int def) {
		try {
			return Integer.parseInt(v);
		} catch (NumberFormatException e) {
			return def;
		}
	}

	private static String fmt(BigDecimal v) {
		return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	private static Map<String, Object> params(HttpExchange ex) throws IOException {
		Map<String, Object> p = new HashMap<>();
		form(ex.getRequestURI().getRawQuery(), p);
		byte[] body = ex.getRequestBody().readAllBytes();
		String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		if (!ct.startsWith("multipart/")) {
			form(new String(body, UTF_8), p);
			return p;
		}
		String boundary = ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
		for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
			int i = part.indexOf("\r\n\r\n");
			Matcher n = NAME.matcher(i < 0 ? "" : part.substring(0, i)), f = FILE.matcher(i < 0 ? "" : part.substring(0, i));
			if (!n.find()) continue;
			byte[] data = part.substring(i + 4, Math.max(i + 4, part.length() - 2)).getBytes(ISO_8859_1);
			p.put(n.group(1), f.find() ? new Part(f.group(1), data) : new String(data, UTF_8));
		}
		return p;
	}

	private static void form(String text, Map<String, Object> p) {
		if (text == null || text.isEmpty()) return;
		for (String kv : text.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}
}
