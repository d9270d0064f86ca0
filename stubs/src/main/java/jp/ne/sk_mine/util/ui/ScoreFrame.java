/*
 * Stand-in for the maker's utility library class jp.ne.sk_mine.util.ui.ScoreFrame, which is not
 * available; written from its caller in 004_ranking (GameMaster).
 */
package jp.ne.sk_mine.util.ui;

import java.awt.Button;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import paro.ranking.Projectile;

/**
 * A window that registers a score under a code name and password with the score server.
 */
public class ScoreFrame extends Frame {
	private final String url;
	private final String registerUrl;
	private final int score;
	private final String record;
	private final TextField nameField = new TextField(16);
	private final TextField passwordField = new TextField(16);
	private final Label answer = new Label(" ");
	private boolean finished;

	/**
	 * The scramble table is taken as the game gives it; this stand-in sends the fields as they
	 * are.
	 */
	public ScoreFrame(String url, String registerUrl, String scrambleTable, int score, String record) {
		super("スコア登録");
		this.url = url;
		this.registerUrl = registerUrl;
		this.score = score;
		this.record = record;
	}

	public void setup() {
		setLayout(new GridLayout(0, 1));
		add(new Label("スコア: " + score));
		add(new Label("コードネーム"));
		add(nameField);
		add(new Label("パスワード"));
		passwordField.setEchoChar('*');
		add(passwordField);
		Button registerButton = new Button("登録");
		registerButton.addActionListener(e -> register());
		add(registerButton);
		add(answer);
		add(new Label("コードネームの登録: " + registerUrl));
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				dispose();
			}
		});
		pack();
	}

	/** Posts the score and shows the server's answer. */
	void register() {
		String body = "name=" + encode(nameField.getText()) + "&password=" + encode(passwordField.getText())
				+ "&score=" + score + "&record=" + encode(record);
		String result = Projectile.postRequest(url, "", body);
		int code;
		try {
			code = result == null ? -3 : Integer.parseInt(result.trim());
		} catch (NumberFormatException e) {
			code = -7;
		}
		finished = code > 0;
		answer.setText(message(code));
	}

	private static String encode(String s) {
		return URLEncoder.encode(s, StandardCharsets.UTF_8);
	}

	/** The meaning of a server answer: a rank, or one of the error codes RankingDialog reads. */
	static String message(int code) {
		if (code > 0) {
			return code + "位にランクインしました！";
		}
		switch (code) {
		case 0:
			return "前の記録を上回りませんでした。";
		case -1:
			return "ランクインしませんでした。";
		case -2:
			return "サーバが混雑しています。少し待ってもう一度試してください。";
		case -3:
			return "サーバに接続できません。インターネットに接続しているか確認してください。";
		case -4:
			return "コードネームかパスワードが違います。";
		case -5:
			return "そのお名前はすでに使われています。別の名前にしてください。";
		case -6:
			return "受信拒否されました。少し待ってもう一度試してください。";
		default:
			return "サーバが不調です。少し待ってもう一度試してください。";
		}
	}

	public boolean isFinished() {
		return finished;
	}
}
