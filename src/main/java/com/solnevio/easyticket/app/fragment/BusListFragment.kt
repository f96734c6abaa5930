package com.solnevio.easyticket.app.fragment

import androidx.fragment.app.Fragment

class BusListFragment : Fragment()
