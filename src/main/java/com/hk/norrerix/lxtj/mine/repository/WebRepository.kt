package com.hk.norrerix.lxtj.mine.repository

/** The agreement-config repository under the name WebViewModel uses. */
typealias WebRepository = app.mine.repository.MineRepository
