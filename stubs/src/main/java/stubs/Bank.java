// Stand-in economy provider for the stand-in server: a balance per player name, 0 until money is deposited.
package stubs;

import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

public class Bank implements Economy {
	private final String singular;
	private final String plural;
	private final Map<String, Double> balances = new HashMap<>();

	public Bank(String singular, String plural) {
		this.singular = singular;
		this.plural = plural;
	}

	public void deposit(String playerName, double amount) {
		balances.merge(playerName, amount, Double::sum);
	}

	@Override
	public double getBalance(String playerName) {
		return balances.getOrDefault(playerName, 0.0);
	}

	@Override
	public String currencyNameSingular() {
		return singular;
	}

	@Override
	public String currencyNamePlural() {
		return plural;
	}
}
