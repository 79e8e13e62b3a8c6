package org.tortetia.filepicker

typealias b_2 = PickedFile
