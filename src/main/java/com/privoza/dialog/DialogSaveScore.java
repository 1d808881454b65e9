package com.privoza.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.widget.EditText;

import base.libs.myinterface.IClose;

import com.privoza.blockpuzzle.PlayGame;
import com.privoza.database.Database;
import com.privoza.database.Score;

/**
 * Asks the player's name for a score that enters the high-score table. Save stores the name and
 * score, then calls mIClose; Cancel only closes the dialog.
 */
public class DialogSaveScore {
	PlayGame playGame;
	int score;
	IClose mIClose;

	/**
	 * The high-score row shows at most 30 characters of a name.
	 */
	final int MAX_NAME = 30;

	public DialogSaveScore(PlayGame playGame, int score, IClose mIClose) {
		this.playGame = playGame;
		this.score = score;
		this.mIClose = mIClose;
	}

	/**
	 * Opens the dialog on the UI thread.
	 */
	public void show() {
		playGame.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final EditText edtName = new EditText(playGame);
				edtName.setSingleLine(true);
				edtName.setFilters(new InputFilter[] { new InputFilter.LengthFilter(MAX_NAME) });

				new AlertDialog.Builder(playGame)
						.setTitle("High Score")
						.setMessage("Score " + score + ". Enter your name:")
						.setView(edtName)
						.setPositiveButton("Save",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										Database mDatabase = new Database(playGame);
										mDatabase.openDatabase();
										mDatabase.addHighScore(new Score(edtName.getText().toString(), score));
										mDatabase.closeDatabase();
										if (mIClose != null) {
											mIClose.onClose();
										}
									}
								})
						.setNegativeButton("Cancel", null).create().show();
			}
		});
	}
}
