// Stand-in replacement for the app's back-end server (tests and local runs): an account and its trade records.
package stubserver;

import java.util.ArrayList;
import java.util.List;

public class Account {
	public String phone, password, userName, status, headPic, idPic, dcPic, idPicStatus, dcPicStatus, funds;
	public List<Trade> trades = new ArrayList<>();

	/** 交易记录，字段同应用的 TradeDetail */
	public static class Trade {
		public String id, tradeName, money, tradeTime;

		public Trade(String id, String tradeName, String money, String tradeTime) {
			this.id = id;
			this.tradeName = tradeName;
			this.money = money;
			this.tradeTime = tradeTime;
		}
	}
}
