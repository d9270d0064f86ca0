/*
 * Shows an online ranking list in a dialog. loadRanking posts a type number to the server,
 * requestRanking parses the reply into RankEntry records, and buildUi rebuilds the table with
 * rank, name, score, date and a replay button per row. Button events reach actionPerformed, which
 * closes the dialog, switches between the two list modes, or hands a chosen entry to the
 * GameMaster for replay. A failed load shows an error dialog and keeps the previous mode.
 */
package paro.ranking;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

public final class RankingDialog extends JDialog implements ActionListener {
	private final GameMaster master;
	private int mode;
	private RankEntry[] entries;
	private boolean closed;
	/**
	 * Set only while loadRanking's request runs; a second call during that time returns without
	 * doing anything.
	 */
	private boolean loading;

	public RankingDialog(GameMaster parent) {
		this.master = parent;
		loadRanking(0);
	}

	private void buildUi() {
		getContentPane().removeAll();

		JPanel table = new JPanel();
		table.setLayout(new BoxLayout(table, BoxLayout.LINE_AXIS));

		// 51 rows hold the header plus at most 50 entries; further entries are not shown.
		JPanel rankCol = new JPanel(new GridLayout(51, 1));
		JPanel nameCol = new JPanel(new GridLayout(51, 1));
		JPanel scoreCol = new JPanel(new GridLayout(51, 1));
		JPanel dateCol = new JPanel(new GridLayout(51, 1));
		JPanel buttonCol = new JPanel(new GridLayout(51, 1));

		rankCol.add(new JLabel("順位"));
		nameCol.add(new JLabel("名前"));
		scoreCol.add(new JLabel("スコア"));
		dateCol.add(new JLabel("記録日時"));
		buttonCol.add(new JLabel(" "));

		int tiedScore = 0;
		int rank = 1;
		for (int i = 0; i < 50 && i < entries.length; i++) {
			if (i >= entries.length) {
				rankCol.add(new JLabel(" "));
				nameCol.add(new JLabel(" "));
				scoreCol.add(new JLabel(" "));
				dateCol.add(new JLabel(" "));
				buttonCol.add(new JLabel(" "));
			} else {
				// equal scores share the same rank
				if (entries[i].getScore() != tiedScore) {
					// For scores 900, 900, 800 the ranks are 1, 1, 3, because rank jumps to the
					// row position whenever the score changes.
					tiedScore = entries[i].getScore();
					rank = i + 1;
				}
				rankCol.add(new JLabel(rank + ""));
				nameCol.add(new JLabel(entries[i].getName()));
				scoreCol.add(new JLabel(entries[i].getScore() + ""));
				dateCol.add(new JLabel(entries[i].getDate()));

				JPanel buttonHolder = new JPanel();
				JButton replayButton = new JButton("リプレイ");
				// The row index in the command is read back by actionPerformed to pick the entry
				// to replay.
				replayButton.setActionCommand("replay " + i);
				replayButton.addActionListener(this);
				replayButton.setFont(new Font("Serif", Font.PLAIN, 10));
				replayButton.setPreferredSize(new Dimension(80, 20));

				// Dates are compared as strings, which orders correctly for this fixed-width
				// year/month/day hour:minute form; older records get a disabled button.
				replayButton.setEnabled(entries[i].getDate().compareTo("2006/07/18 00:40") >= 0);

				// Records parsed from short lines have a kick delay of 0, so they keep a replay
				// button only if their score is non-zero.
				replayButton.setEnabled(replayButton.isEnabled()
						&& ((entries[i].getScore() != 0) || (entries[i].getKickDelay() != 0L)));

				buttonHolder.add(replayButton);
				buttonCol.add(buttonHolder);
			}
		}
		table.add(rankCol);
		table.add(nameCol);
		table.add(scoreCol);
		table.add(dateCol);
		table.add(buttonCol);

		JScrollPane scroll = new JScrollPane(table, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scroll.setPreferredSize(new Dimension(400, 300));
		scroll.getVerticalScrollBar().setUnitIncrement(20);
		getContentPane().add(scroll, BorderLayout.CENTER);

		JPanel controls = new JPanel(new FlowLayout(FlowLayout.CENTER));

		JButton toggleMode = new JButton("年間／世界");
		toggleMode.setActionCommand("change");
		toggleMode.addActionListener(this);
		controls.add(toggleMode);

		JButton closeButton = new JButton("閉じる");
		closeButton.setActionCommand("close");
		closeButton.addActionListener(this);
		controls.add(closeButton);

		getContentPane().add(controls, BorderLayout.SOUTH);

		pack();
	}

	@Override
	public final void actionPerformed(ActionEvent ev) {
		String command = ev.getActionCommand();
		if (command.equals("close")) {
			closed = true;
			dispose();
			return;
		}
		if (command.equals("change")) {
			loadRanking(mode == 0 ? 1 : 0);
			return;
		}
		// Any other command is a replay command of the form "replay i" built in buildUi.
		String[] parts = command.split(" ");
		master.startReplay(entries[Integer.parseInt(parts[1])]);
	}

	private void loadRanking(int targetMode) {
		if (loading) {
			return;
		}
		loading = true;
		setTitle("接続中...");

		// Blocks the calling thread until the server answers or the connection fails.
		int response = requestRanking("/java/wc/get_ranking.cgi", "type=" + targetMode);
		loading = false;

		// -99 means success, other values are error codes
		if (response != -99) {
			String message = null;
			String heading = null;
			switch (response) {
			case 0:
				message = "前の記録を上回りませんでした。";
				break;
			case -1:
				message = "ランクインしませんでした。";
				break;
			case -2:
				message = "少し待ってもう一度試してください。";
				heading = "サーバが混雑しています";
				break;
			case -3:
				message = "インターネットに接続しているか確認してください。";
				heading = "サーバに接続できません";
				break;
			case -4:
				message = "コードネームかパスワードが違います。";
				heading = "認証されませんでした";
				break;
			case -5:
				message = "そのお名前はすでに使われています。別の名前にしてください。";
				heading = "そのお名前はすでに使われています";
				break;
			case -6:
				message = "現在サーバが不調です。少し待ってもう一度試してください。";
				heading = "受信拒否されました";
				break;
			case -7:
				message = "現在サーバが不調です。少し待ってもう一度試してください。";
				heading = "サーバが不調です";
				break;
			case -8:
				message = "データが登録されていません。";
				heading = "データがありません";
			}
			JOptionPane.showMessageDialog(this, message, heading, JOptionPane.ERROR_MESSAGE);
			// mode still holds the previous mode here, so this fires only when the first-mode list
			// fails while already in that mode, as in the constructor's initial load where mode
			// starts at 0.
			if ((mode == 0) && (targetMode == 0)) {
				closed = true;
			}
		} else {
			mode = targetMode;
			buildUi();
		}
		// On failure mode is still the previous one, so the title keeps matching the table on
		// screen.
		setTitle(mode == 0 ? "年間スコアランカー一覧" : "世界ランカー一覧");
	}

	private int requestRanking(String uri, String body) {
		String result = Projectile.postRequest(master.getServer(), uri, body);

		// A null result means postRequest failed, mapped to the cannot-connect code -3.
		if (result == null) {
			return -3;
		}
		if (!result.contains("\t")) {
			// -8 means no data and becomes an empty list treated as success, so the table shows
			// only its headers.
			if (result.equals("-8")) {
				entries = new RankEntry[0];
				return -99;
			}
			// Any other lone value is an error code, such as -2 when the server is busy.
			return Integer.parseInt(result);
		}

		// Records are comma-separated. A record that fails to parse throws out of this method and
		// leaves the previous entries in place.
		String[] lines = result.split(",");
		RankEntry[] parsed = new RankEntry[lines.length];
		for (int i = 0; i < lines.length; i++) {
			parsed[i] = new RankEntry(lines[i]);
		}
		entries = parsed;
		return -99;
	}

	final boolean isClosed() {
		return closed;
	}
}
