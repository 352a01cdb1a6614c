/*
 * Stores one Realm row per taskId with the current task, a status, the start and end times and
 * reports for four phases, and a list of location points for each phase. update() writes the
 * object inside a transaction with copyToRealmOrUpdate, replacing any row that has the same
 * taskId. getLianXunMyDetailBean reads that row and returns an unmanaged copy, so callers can
 * change it freely and then persist it with update().
 */
package com.gs.zhizhigs.beans.lianxun

import com.gs.zhizhigs.gsDBManager

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class LianXunMyDetailSpBean : RealmObject {

	@PrimaryKey
	var taskId: Int = 0
	var currentTask = ""
	var taskStatus: Int = 0

	var startTimeDin: String = ""
	var reportDin: String = ""

	var startTimeShang: String = ""
	var endTimeShang: String = ""
	var reportShang: String = ""

	var startTimeXia: String = ""
	var endTimeXia: String = ""
	var reportXia: String = ""

	var startTimeYe: String = ""
	var reportYe: String = ""

	var points: RealmList<LocPointBean> = RealmList()

	var pointsShang: RealmList<LocPointBean> = RealmList()

	var pointsXia: RealmList<LocPointBean> = RealmList()

	var pointsYe: RealmList<LocPointBean> = RealmList()


	fun update() {
		gsDBManager.beginTransaction()
		gsDBManager.copyToRealmOrUpdate(this)
		gsDBManager.commitTransaction()
	}

	/**
	 * Realm needs this no-argument constructor; it resets every field, with taskStatus set to
	 * TASKSTATUS_DEFAULT.
	 */
	constructor(){
		taskId = 0
		currentTask = ""
		taskStatus = LianXunTaskStatus.TASKSTATUS_DEFAULT.value

		startTimeDin = ""
		reportDin = ""

		startTimeShang = ""
		endTimeShang = ""
		reportShang = ""

		startTimeXia = ""
		endTimeXia = ""
		reportXia = ""

		startTimeYe = ""
		reportYe = ""

		points = RealmList<LocPointBean>()
		pointsShang = RealmList<LocPointBean>()
		pointsXia = RealmList<LocPointBean>()
		pointsYe = RealmList<LocPointBean>()
	}

	constructor(taskId: Int, patrolMode: Int) : this() {
		this.taskId = taskId
		// patrol mode 1 starts with the SHANG task, any other mode with DINDIAN
		this.currentTask = if (patrolMode == 1) LianXunTaskType.SHANG.value else LianXunTaskType.DINDIAN.value
	}

}

fun getLianXunMyDetailBean(taskId: Int):LianXunMyDetailSpBean?{
	// Returns null when no row has this taskId; the copy is detached, so edits to it are saved
	// only through update().
	val sp = taskId.gsDBManager.where(LianXunMyDetailSpBean::class.java).equalTo("taskId", taskId).findFirst()
	if (sp != null){
		return taskId.gsDBManager.copyFromRealm(sp)
	}
	return null
}
