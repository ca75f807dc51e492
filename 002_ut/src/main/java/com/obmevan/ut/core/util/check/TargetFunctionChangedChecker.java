/*
 * Marks each test target function of a unit test as changed or unchanged, by checking whether the
 * project database still holds a matching function-info row. It then reports whether any flag
 * flipped. isChanged mutates the UtFunction objects in place, so callers see the new flags through
 * the same UtTest.
 */
package com.obmevan.ut.core.util.check;

import com.obmevan.ut.core.common.model.UtFunction;
import com.obmevan.ut.core.common.model.UtTest;
import com.obmevan.ut.core.util.db.table.FunctionInfoTable;

import java.util.List;

/** テスト対象のプロトタイプ宣言が変更されていた場合。更新対象とする処理。<br> */
public class TargetFunctionChangedChecker {

  /** プロジェクトDBのURL */
  private String projectDBUrl;

  /**
   * コンストラクタ<br>
   *
   * @param projectDBUrl プロジェクトDBのURL
   */
  public TargetFunctionChangedChecker(String projectDBUrl) {
    this.projectDBUrl = projectDBUrl;
  }

  /**
   * 処理概要：更新対象？ → テスト対象関数をデータ構造から取得し、データベースに登録されているかを確認して変更フラグを設定する。<br>
   *
   * @param utTest 単体テストクラス
   * @return boolean (true ： 変更フラグの状態が変化した、false : 変化なし)
   */
  public boolean isChanged(UtTest utTest) {
    boolean result = false;
    // テスト対象関数のリストを取得
    List<UtFunction> targetFunctionList = utTest.getTestCodeStructure().getTestTargetFunctionList();

    FunctionInfoTable functionInfoTable =
        new FunctionInfoTable(this.projectDBUrl);

    for (UtFunction utFunction : targetFunctionList) {
      // 現在、DBに登録されているid_function_infoを取得
      long idFunctionInfo = functionInfoTable.getIdFunctionInfoUse(utFunction);
      // 前の状態を保存
      boolean isFunctionChange = utFunction.isFunctionChange();
      // 変更状況をチェック
      if (idFunctionInfo == 0) {
        // An id of 0 from the lookup is taken to mean no matching entry, so the function counts as
        // changed.
        utFunction.setFunctionChange(true);
      } else {
        // 変更されていない場合
        utFunction.setFunctionChange(false);
      }

      // 状態の変化をチェック
      if (isFunctionChange != utFunction.isFunctionChange()) {
        // Only a transition counts: a function already flagged true that is still absent leaves
        // result false.
        result = true;
      }
    }

    // An empty target list returns false.
    return result;
  }
}
