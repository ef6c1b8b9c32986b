// Stand-in for the tracking SDK's ad type (tech.belbedex tracking SDK; not in the tree and served
// by no registry): the kinds of ad that ad impressions and clicks name.
package analytics2

enum class AdType { banner, product }
