// Stand-in for Vault's Economy: the balance lookups and currency names the plugin reads.
package net.milkbowl.vault.economy;

public interface Economy {
	double getBalance(String playerName);

	String currencyNameSingular();

	String currencyNamePlural();
}
