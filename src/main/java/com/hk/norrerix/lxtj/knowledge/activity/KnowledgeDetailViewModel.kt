/*
 * View model for the knowledge detail screen; it adds nothing to BaseViewModel.
 */
package com.hk.norrerix.lxtj.knowledge.activity

import com.hk.norrerix.lxtj.base.BaseViewModel

class KnowledgeDetailViewModel : BaseViewModel(){

}
